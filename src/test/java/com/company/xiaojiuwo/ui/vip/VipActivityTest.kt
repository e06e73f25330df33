/*
 * Tests the membership screen against the stub server's vip routes, whose paid flag decides
 * whether a payment succeeds and is reset after each test. An unpaid user sees the plan, the
 * rights and the activities, and an opening attempt leaves them without membership. A paid monthly
 * opening shows an end date one month ahead. The gift dialog that follows refuses to close until a
 * gift is chosen, then grants it; taking the birthday coupon afterwards hides its button.
 */
package com.company.xiaojiuwo.ui.vip

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.company.ralrotec.AppTest
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.common.manager.UserInfoManager
import com.company.xiaojiuwo.ui.login.entity.response.UserEntity
import com.company.xiaojiuwo.ui.vip.view.activity.VipActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.VipRoutes
import java.time.LocalDate

class VipActivityTest : AppTest() {

    /**
     * VipRoutes is a shared object, so a paid state set in one test would carry into the next
     * without this reset.
     */
    @After
    fun unpaid() {
        VipRoutes.paid = false
    }

    /**
     * Logs the user in with a throwaway VipActivity as context, then builds a fresh screen so it
     * loads as that user, and waits for its requests.
     */
    private fun open(userId: String): VipActivity {
        UserInfoManager.loginComplete(Robolectric.buildActivity(VipActivity::class.java).setup().get(), UserEntity(userId, "小明", "13800000014", "", "UC$userId", "1"))
        val activity = Robolectric.buildActivity(VipActivity::class.java).setup().get()
        waitForRequests()
        return activity
    }

    private fun VipActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * Waits for the requests the tap causes, so the asserts that follow see the server's answer.
     */
    private fun VipActivity.tap(id: Int) {
        findViewById<View>(id).performClick()
        waitForRequests()
    }

    @Test
    fun stateRightsActivitiesAndAnUnpaidOpening() {
        val activity = open("U143")
        assertEquals("未开通会员", activity.text(R.id.tv_vip_state))
        assertEquals("PLUS年卡会员 ¥199.0", activity.text(R.id.tv_plan_year))
        val rights = activity.findViewById<ViewGroup>(R.id.ll_rights)
        // Counting starts at child 1, so the first child of the rights row is not read as a right.
        assertEquals(listOf("会员价", "生日礼券", "专属客服"), (1 until rights.childCount).map { (rights.getChildAt(it) as ViewGroup).findViewById<TextView>(R.id.tv_vip_interest_title).text.toString() })
        assertEquals(listOf("会员专享白酒日", "会员领券"), rows(activity.findViewById(R.id.rv_vip_activity)).map { it.findViewById<TextView>(R.id.tv_name).text.toString() })
        assertFalse(activity.findViewById<View>(R.id.tv_birthday_coupon).isShown)

        activity.tap(R.id.tv_open)
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast())
        assertEquals("未开通会员", activity.text(R.id.tv_vip_state))
        assertFalse(UserInfoManager.isVip())
    }

    @Test
    fun aPaidMonthChoosesItsGiftAndTheBirthdayCoupon() {
        val activity = open("U144")
        // Set after open() so the page loads as unpaid and only the opening below is paid.
        VipRoutes.paid = true
        activity.tap(R.id.tv_plan_month)
        activity.tap(R.id.tv_open)
        assertEquals("PLUS月卡会员 有效期至${LocalDate.now().plusMonths(1)}", activity.text(R.id.tv_vip_state))
        assertTrue(UserInfoManager.isMonthVip())

        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.iv_confirm).performClick()
        assertEquals("请选择会员礼包", ShadowToast.getTextOfLatestToast())
        val gifts = rows(dialog.findViewById<RecyclerView>(R.id.rv_vip_pay_success_activity))
        assertEquals(listOf("新会员礼包满300减50", "新会员礼包满100减20"), gifts.map { (it as TextView).text.toString() })
        gifts[1].performClick()
        dialog.findViewById<View>(R.id.iv_confirm).performClick()
        waitForRequests()
        assertEquals("已领取会员礼包：新会员礼包满100减20", ShadowToast.getTextOfLatestToast())
        assertFalse(dialog.isShowing)

        activity.tap(R.id.tv_birthday_coupon)
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.findViewById<View>(R.id.tv_birthday_coupon).isShown)
    }
}
