/*
 * Shared setup for Robolectric tests. It starts the stub server, resets app-wide LiveData before
 * each test, and clears the location property after each one.
 */
package com.company.ralrotec

import android.os.Looper
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.company.xiaojiuwo.common.manager.LiveDataManager
import com.company.xiaojiuwo.net.Api
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import stubserver.StubServer

/**
 * Base of the Robolectric tests: the stub server runs in this JVM; waitForRequests() lets the app's requests finish.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    @Before
    fun startServer() {
        StubServer.start()
        // a fresh process: the app-wide LiveData start empty
        LiveDataManager.userInfo = MutableLiveData()
        LiveDataManager.shopInfo = MutableLiveData()
        LiveDataManager.commodityId = MutableLiveData()
        LiveDataManager.mainTabId = MutableLiveData()
        LiveDataManager.firstClassifyId = MutableLiveData()
        // The cart count starts as an empty string, while the others hold no value.
        LiveDataManager.shoppingCarCount = MutableLiveData("")
        LiveDataManager.orderType = MutableLiveData()
    }

    @After
    fun clearLocation() {
        System.clearProperty("stub.location")
    }

    /** The rows of a list, laid out on a tall screen. */
    fun rows(list: RecyclerView): List<View> {
        // A fixed 1080 by 5000 size, so the list lays out enough rows for tests to count them as
        // children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 5000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    fun waitForRequests() {
        // Stops waiting silently after ten seconds rather than failing.
        val end = System.currentTimeMillis() + 10_000
        do {
            // Advances the main looper by 10 ms so responses posted to it are delivered while the
            // loop polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            val busy = Api.client.dispatcher().runningCallsCount() + Api.client.dispatcher().queuedCallsCount()
            // When the client looks idle, pending callbacks are run and the count is checked
            // again, since callbacks can start follow-up requests.
            if (busy == 0) {
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
                if (Api.client.dispatcher().runningCallsCount() == 0) return
            }
            Thread.sleep(10)
        } while (System.currentTimeMillis() < end)
    }
}
