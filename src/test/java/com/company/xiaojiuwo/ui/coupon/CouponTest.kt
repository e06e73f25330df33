/*
 * Drives the coupon center, the user's coupon list and the coupon detail screen through
 * Robolectric against the stub server. open points the given intent at the requested class, builds
 * and resumes the activity, then waits for its first requests. login completes a login through
 * UserInfoManager with a user id chosen by each test, so the coupons one test claims do not show
 * up in another test's lists. The list helpers read row texts, the adapter's data size and the
 * message shown in its empty view.
 */
package com.company.xiaojiuwo.ui.coupon

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.company.ralrotec.AppTest
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.common.manager.UserInfoManager
import com.company.xiaojiuwo.ui.coupon.entity.request.CouponAcquireBean
import com.company.xiaojiuwo.ui.coupon.view.activity.CouponListActivity
import com.company.xiaojiuwo.ui.coupon.view.activity.MyCouponDetailActivity
import com.company.xiaojiuwo.ui.coupon.view.activity.MyCouponListActivity
import com.company.xiaojiuwo.ui.coupon.viewmodel.CouponViewModel
import com.company.xiaojiuwo.ui.login.entity.response.UserEntity
import com.google.android.material.tabs.TabLayout
import com.ralrotec.base.view.activity.BaseActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.StubFaults

class CouponTest : AppTest() {

    private fun <T : Activity> open(type: Class<T>, intent: Intent = Intent()): T {
        // setClassName writes the component into the intent that was passed in, so a bare Intent()
        // gains a target here.
        val activity = Robolectric.buildActivity(type, intent.setClassName("com.company.ralrotec", type.name)).setup().get()
        waitForRequests()
        return activity
    }

    private fun login(activity: BaseActivity, userId: String) {
        // The entity is built from userId, so each distinct id is a separate user with its own
        // claimed coupons.
        UserInfoManager.loginComplete(activity, UserEntity(userId, "小明", "13800000014", "", "UC$userId", "1"))
        waitForRequests()
    }

    private fun texts(list: RecyclerView, id: Int) = rows(list).map { it.findViewById<TextView>(id).text.toString() }
    /**
     * Reads the message shown in the adapter's empty view; the cast fails if the adapter is not a
     * BaseQuickAdapter.
     */
    private fun empty(list: RecyclerView) = (list.adapter as BaseQuickAdapter<*, *>).emptyView.findViewById<TextView>(R.id.loading_no_data_text).text.toString()
    /**
     * Counts the adapter's data rather than the rows that were laid out, so items that are not on
     * screen are included.
     */
    private fun count(list: RecyclerView) = (list.adapter as BaseQuickAdapter<*, *>).data.size
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * Each call removes one started intent from the shadow, so consecutive calls return
     * consecutive launches.
     */
    private fun Activity.next() = shadowOf(this).nextStartedActivity

    @Test
    fun couponCenterByTypeClaimsOnceAfterLogin() {
        val activity = open(CouponListActivity::class.java)
        val list = activity.findViewById<RecyclerView>(R.id.rc_coupon)
        val tab = activity.findViewById<TabLayout>(R.id.tab)
        assertEquals(listOf("全场满200减20", "全场满100减10"), texts(list, R.id.tv_name))
        // the answer for the tab left at once comes last and is dropped
        StubFaults.firstAnswerLate("coupon/list") {
            // The 100 ms sleep lets the request for tab 1 go out before tab 2 is selected, so tab
            // 1's answer arrives last.
            tab.getTabAt(1)!!.select()
            Thread.sleep(100)
            tab.getTabAt(2)!!.select()
            waitForRequests()
        }
        // Tab 2's coupons remain, so the late answer for tab 1 was not shown.
        assertEquals(listOf("白酒满500减60", "白酒满1000减150"), texts(list, R.id.tv_name))
        // Tab index 8 has no coupons, so the empty view shows its no-data message.
        tab.getTabAt(8)!!.select()
        waitForRequests()
        assertEquals("暂无数据", empty(list))
        tab.getTabAt(1)!!.select()
        waitForRequests()

        // While logged out, tapping claim opens the login screen and sends no claim.
        rows(list)[0].findViewById<View>(R.id.tv_state).performClick()
        assertEquals("com.company.xiaojiuwo.ui.login.view.activity.LoginActivity", activity.next().component!!.className)
        login(activity, "U141")
        rows(list)[0].findViewById<View>(R.id.tv_state).performClick()
        waitForRequests()
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast())
        // Tab 1 holds a single coupon; after the claim its state reads as claimed and the button
        // is disabled, so it cannot be claimed twice.
        assertEquals(listOf("已领取"), texts(list, R.id.tv_state))
        assertFalse(rows(list)[0].findViewById<View>(R.id.tv_state).isEnabled)

        rows(list)[0].performClick()
        val detail = activity.next()
        assertEquals(MyCouponDetailActivity::class.java.name, detail.component!!.className)
        // A coupon opened from the center passes type 1 and the activity id, not a coupon code.
        assertEquals(1, detail.getIntExtra("type", 0))
        assertEquals("CT1", detail.getStringExtra("activityId"))
        activity.findViewById<View>(R.id.tv_my_coupon).performClick()
        assertEquals(MyCouponListActivity::class.java.name, activity.next().component!!.className)
        // Opening my coupons also finishes the center.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun myCouponsPagedByStateOpenDetailAndUse() {
        val home = open(CouponListActivity::class.java)
        login(home, "U142")
        // Twelve coupons are claimed so that the list spans two pages: 10 on the first load and 12
        // after one load-more.
        val ids = listOf("CC1", "CC2", "PC1", "PC2") + (1..8).map { "CT$it" }
        // A fresh view model makes each claim, and each result is observed with an empty observer;
        // the outcomes are not checked.
        ids.forEach { CouponViewModel().couponAcquire(CouponAcquireBean(it)).observeForever {} }
        waitForRequests()

        val activity = open(MyCouponListActivity::class.java)
        val list = activity.findViewById<RecyclerView>(R.id.rc_coupon)
        assertEquals(10, count(list))
        activity.findViewById<SmartRefreshLayout>(R.id.refresh).autoLoadMore()
        waitForRequests()
        assertEquals(12, count(list))
        assertEquals("去使用", texts(list, R.id.status)[0])

        rows(list)[0].performClick()
        val detail = activity.next()
        assertEquals(MyCouponDetailActivity::class.java.name, detail.component!!.className)
        // The coupon code joins the coupon id and the user id with a colon, as in CC1:U142.
        assertEquals("CC1:U142", detail.getStringExtra("couponCode"))
        // CC1 has no route: home; CT2 goes to its product
        rows(list)[0].findViewById<View>(R.id.status).performClick()
        waitForRequests()
        assertEquals("com.company.xiaojiuwo.ui.main.view.activity.MainActivity", activity.next().component!!.className)
        // The row is found by name, so the test does not depend on where CT2 lands in the page
        // order.
        val ct2 = texts(list, R.id.tv_name).indexOf("白酒满500减60")
        rows(list)[ct2].findViewById<View>(R.id.status).performClick()
        waitForRequests()
        assertEquals("P1001", activity.next().getStringExtra("commodityId"))

        activity.findViewById<TabLayout>(R.id.tab).getTabAt(2)!!.select()
        waitForRequests()
        assertEquals(0, count(list))
        // This empty message differs from the coupon center's no-data text.
        assertEquals("暂无此类优惠券", empty(list))
    }

    @Test
    fun couponDetailShowsTheCouponOrTheServersMessage() {
        // With type 1 and an activity id, the detail screen shows that coupon's name, rule, dates
        // and notice.
        val activity = open(MyCouponDetailActivity::class.java, Intent().putExtra("type", 1).putExtra("activityId", "CT2"))
        assertEquals("白酒满500减60", activity.text(R.id.tv_name))
        assertEquals("白酒类商品满500元可用", activity.text(R.id.tv_rule))
        assertEquals("2026-12-01 - 2027-02-28", activity.text(R.id.tv_date))
        assertEquals("每人限领一张，不与其他优惠同享", activity.text(R.id.tv_notice))
        assertTrue(activity.findViewById<View>(R.id.iv_image).isShown)

        // A code for an unknown user makes the screen show the server's message in the empty view
        // and hide the content block.
        val failed = open(MyCouponDetailActivity::class.java, Intent().putExtra("couponCode", "CT2:nobody"))
        assertEquals("优惠券不存在", failed.text(R.id.loading_no_data_text))
        assertFalse(failed.findViewById<View>(R.id.ll_content).isShown)
    }
}
