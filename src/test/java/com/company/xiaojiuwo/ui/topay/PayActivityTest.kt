/*
 * Opens the pay screen through the router for an amount of 123.5 and a time value of 90000, then
 * checks the formatted amount and a time-left label starting at 01:. A pay tap answered by the
 * stub server must end unpaid. After 91 seconds of looper time the label must read as timed out
 * and the pay button be disabled.
 */
package com.company.xiaojiuwo.ui.topay

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import com.company.ralrotec.AppTest
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.common.manager.RouterManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class PayActivityTest : AppTest() {

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun payShowsTheAmountAndTimeAndEndsUnpaid() {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        RouterManager.routerToPayActivity(from, "O1011", "01", "", 123.5F, 90000, true)
        val intent = shadowOf(from).nextStartedActivity
        // The class comes from the started intent, so the test follows wherever the router sends
        // it rather than naming the pay activity.
        val pay = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        assertEquals("¥123.50", pay.text(R.id.tv_amount))
        assertTrue(pay.text(R.id.tv_time_left).startsWith("剩余支付时间 01:"))

        pay.findViewById<TextView>(R.id.tv_pay).performClick()
        waitForRequests()
        assertEquals("支付未完成，订单未支付", pay.text(R.id.tv_pay_hint))

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(91))
        assertEquals("支付已超时", pay.text(R.id.tv_time_left))
        assertFalse(pay.findViewById<TextView>(R.id.tv_pay).isEnabled)
    }
}
