/*
 * Drives the ad splash screen on the Robolectric main looper. It polls until the countdown label
 * turns visible and checks that a banner/list request reached the stub server. It then steps the
 * looper one second at a time to read the countdown. Once the count ends, it expects the screen to
 * finish and start the guide.
 */
package com.company.xiaojiuwo.ui.splash

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.company.ralrotec.AppTest
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.ui.splash.view.activity.AdActivity
import com.company.xiaojiuwo.ui.splash.view.activity.GuideActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.time.Duration

class AdActivityTest : AppTest() {

    @Test
    fun showsTheAdOfBannerType7AndCountsDownToTheGuide() {
        // Only requests made after this count are checked, so earlier ones can't satisfy the
        // banner/list check.
        val requests = StubServer.requests.size
        val activity = Robolectric.buildActivity(AdActivity::class.java).setup().get()
        val time = activity.findViewById<TextView>(R.id.tv_time)
        // the clock stands still until the ad has come
        for (i in 0 until 500) {
            if (time.visibility == View.VISIBLE) break
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(StubServer.requests.drop(requests).contains("banner/list"))
        // a second a label (the first one is 4 when no time passed since the start)
        val labels = (0..3).joinToString("") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(if (it == 0) 0 else 1))
            time.text.toString()
        }
        assertTrue(labels, labels.contains("321"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(activity.isFinishing)
        assertEquals(GuideActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
