package com.company.ralrotec

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.company.xiaojiuwo.net.Api
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/**
 * Base of the Robolectric tests: the stub server runs in this JVM; waitForRequests() lets the app's requests finish.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    @Before
    fun startServer() {
        StubServer.start()
    }

    @After
    fun clearLocation() {
        System.clearProperty("stub.location")
    }

    /** The rows of a list, laid out on a tall screen. */
    fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 5000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    fun waitForRequests() {
        val end = System.currentTimeMillis() + 10_000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            val busy = Api.client.dispatcher().runningCallsCount() + Api.client.dispatcher().queuedCallsCount()
            if (busy == 0) {
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idle()
                if (Api.client.dispatcher().runningCallsCount() == 0) return
            }
            Thread.sleep(10)
        } while (System.currentTimeMillis() < end)
    }
}
