/*
 * Robolectric tests for the order list fragment, hosted in a bare AppCompatActivity whose intent
 * carries the tab to preselect. The helpers share the screen and activity fields that open sets,
 * so each test calls open before any other helper, and a second open replaces both fields. Row
 * actions are confirmed through the latest dialog and their results read from the latest toast.
 * Screens started from a row are rebuilt from the captured intent by follow, which waits for their
 * requests.
 */
package com.company.xiaojiuwo.ui.order

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.company.ralrotec.AppTest
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.common.manager.DataSaveManager
import com.company.xiaojiuwo.common.manager.UserInfoManager
import com.company.xiaojiuwo.ui.order.adapter.OrderAdapter
import com.company.xiaojiuwo.ui.order.view.activity.OrderDetailActivity
import com.company.xiaojiuwo.ui.order.view.activity.OrderSendTrackActivity
import com.company.xiaojiuwo.ui.order.view.activity.PickUpCodeActivity
import com.company.xiaojiuwo.ui.order.view.activity.PickUpCodeShopListActivity
import com.company.xiaojiuwo.ui.order.view.fragment.OrderCenterFragment
import com.google.android.material.tabs.TabLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.StubFaults

class OrderCenterFragmentTest : AppTest() {

    /**
     * Kept so a test can pause and resume the host; every open reassigns it.
     */
    private lateinit var screen: ActivityController<AppCompatActivity>
    private lateinit var activity: AppCompatActivity

    private fun open(userId: String, selectPosition: Int = 0) {
        // An empty id logs out to reach the visitor state. Otherwise only the stored userId is
        // written, which the logged-in assertions show is enough for the fragment.
        if (userId.isEmpty()) UserInfoManager.logout() else DataSaveManager.put("userId", userId)
        // The starting tab travels on the host intent: open("u-order", 3) leaves tab 3 selected.
        screen = Robolectric.buildActivity(AppCompatActivity::class.java, Intent().putExtra("selectPosition", selectPosition)).setup()
        activity = screen.get()
        // commitNow attaches the fragment synchronously, so its views exist before waiting for the
        // first load.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, OrderCenterFragment()).commitNow()
        waitForRequests()
    }

    private fun list() = activity.findViewById<RecyclerView>(R.id.rc_order)
    /**
     * Ids are read from the adapter's data, not from the row views.
     */
    private fun orderIds() = (list().adapter as OrderAdapter).data.map { it.orderId }
    private fun text(row: Int, id: Int) = rows(list())[row].findViewById<TextView>(id).text.toString()
    /**
     * Selecting a tab starts a new load, so every switch waits for requests before the caller
     * asserts.
     */
    private fun tab(position: Int) {
        activity.findViewById<TabLayout>(R.id.order_tab).getTabAt(position)!!.select()
        waitForRequests()
    }

    private fun tap(row: Int, id: Int) = rows(list())[row].findViewById<TextView>(id).performClick()

    /**
     * The row button only opens a dialog. The action's toast exists only after the dialog's
     * confirm is clicked and the request settles, and that toast text is returned for comparison.
     */
    private fun confirm(row: Int, id: Int): String {
        tap(row, id)
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_confirm).performClick()
        waitForRequests()
        return ShadowToast.getTextOfLatestToast()
    }

    private fun follow(): Activity {
        val intent = shadowOf(activity).nextStartedActivity
        // The class to build is taken from the started intent, so one helper serves every screen a
        // row can open.
        val screen = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        waitForRequests()
        return screen
    }

    @Test
    fun showsTheOrdersOfTheChosenStateOnceLoggedIn() {
        // With no user, the not-logged-in text appears where row 0 would be.
        open("")
        assertEquals("暂未登录", text(0, R.id.loading_no_data_text))
        open("u-order", 3)
        assertEquals(3, activity.findViewById<TabLayout>(R.id.order_tab).selectedTabPosition)
        // Tab 3 holds two orders, with the higher id first. Row 0's total line joins the item
        // count and the paid amount.
        assertEquals(listOf("O1007", "O1006"), orderIds())
        assertEquals("待收货", text(0, R.id.tv_state))
        assertEquals("霞多丽干白葡萄酒、定制酒杯", text(0, R.id.tv_name))
        assertEquals("共3件 实付：¥171", text(0, R.id.tv_total))
        // This user has no orders in tab 6, so the empty-data text replaces the rows.
        tab(6)
        assertEquals("暂无订单信息", text(0, R.id.loading_no_data_text))
    }

    @Test
    fun loadMoreThenTabSwitchAndRefreshStartAtPageOne() {
        open("u-order")
        val refresh = activity.findViewById<SmartRefreshLayout>(R.id.order_refresh)
        // The first page holds ten orders. Once the refused request goes through, one more page
        // adds a single order.
        assertEquals(10, orderIds().size)
        // a refused page keeps the rows and is asked for again
        StubFaults.refusing("order/list") {
            refresh.autoLoadMore()
            waitForRequests()
        }
        assertEquals(10, orderIds().size)
        refresh.autoLoadMore()
        waitForRequests()
        assertEquals(11, orderIds().size)
        refresh.autoLoadMore()
        // Asserted without waiting for requests, so the no-more-data flag must already be set when
        // autoLoadMore returns.
        assertTrue(refresh.isNoMoreData)
        // back from another screen
        screen.pause().resume()
        waitForRequests()
        // After resuming, and again after a refresh, the list is back to ten orders, meaning both
        // reload from page one.
        assertEquals(10, orderIds().size)
        refresh.autoRefresh()
        waitForRequests()
        assertEquals(10, orderIds().size)
        // The extra page loaded here must not carry over: after switching to tab 1, only that
        // tab's two orders remain.
        refresh.autoLoadMore()
        waitForRequests()
        tab(1)
        assertEquals(listOf("O1011", "O1010"), orderIds())
    }

    @Test
    fun cancelReturnAndDeleteAfterTheirConfirm() {
        open("u-order-act")
        assertEquals(listOf("O2003", "O2002", "O2001"), orderIds())
        // Each confirmed action updates its row in place. Cancel changes row 0's state, return
        // changes row 1's state, and delete removes row 2, leaving two ids.
        assertEquals("订单已取消", confirm(0, R.id.tv_cancel))
        assertEquals("已取消", text(0, R.id.tv_state))
        assertEquals("售后申请已提交", confirm(1, R.id.tv_applay_return))
        assertEquals("售后/退款", text(1, R.id.tv_state))
        assertEquals("订单已删除", confirm(2, R.id.iv_delete))
        assertEquals(listOf("O2003", "O2002"), orderIds())
    }

    @Test
    fun payCodeAndTrackButtonsOpenTheirScreens() {
        open("u-order", 1)
        tap(1, R.id.tv_pay)
        var pay = shadowOf(activity).nextStartedActivity
        assertEquals("com.company.xiaojiuwo.ui.topay.view.activity.PayActivity", pay.component!!.className)
        // The amount is a float extra, so its toString gives 198.0.
        assertEquals(listOf("O1010", "31", "198.0"), listOf(pay.getStringExtra("orderId"), pay.getStringExtra("orderType"), pay.getFloatExtra("amount", 0f).toString()))
        tap(0, R.id.tv_pay)
        pay = shadowOf(activity).nextStartedActivity
        // The other unpaid order sends a different type and amount, so both come from each row's
        // own data.
        assertEquals(listOf("01", "1504.0"), listOf(pay.getStringExtra("orderType"), pay.getFloatExtra("amount", 0f).toString()))

        tab(2)
        // On tab 2 the code button opens different screens by row. Row 0 opens the shop code list
        // with a six-digit code, and row 1 opens the single code screen carrying the order id.
        tap(0, R.id.tv_seventh_code)
        val shopCode = follow()
        assertEquals(PickUpCodeShopListActivity::class.java, shopCode.javaClass)
        assertTrue(shopCode.findViewById<TextView>(R.id.tv_code).text.matches(Regex("\\d{6}")))
        assertTrue(shopCode.findViewById<TextView>(R.id.tv_shop).text.startsWith("取货门店：光谷门店"))
        tap(1, R.id.tv_seventh_code)
        val code = follow()
        assertEquals(PickUpCodeActivity::class.java, code.javaClass)
        assertEquals("O1008", code.intent.getStringExtra("orderId"))

        tab(3)
        tap(0, R.id.order_track)
        val track = follow()
        assertEquals(OrderSendTrackActivity::class.java, track.javaClass)
        // Only the end of the track text is compared.
        assertTrue(track.findViewById<TextView>(R.id.tv_track).text.endsWith("2026-12-15 21:00:00\n商家已发货，配送中"))
    }

    @Test
    fun aRowOpensItsDetail() {
        open("u-order", 4)
        // Clicking the row itself, not one of its buttons, opens the order detail. The detail
        // joins its address lines and its amount lines with newlines.
        rows(list())[2].performClick()
        val detail = follow()
        assertEquals(OrderDetailActivity::class.java, detail.javaClass)
        val texts = listOf(R.id.tv_state, R.id.tv_address, R.id.tv_comms, R.id.tv_amount).map { detail.findViewById<TextView>(it).text.toString() }
        assertEquals(listOf("已完成", "自提门店：光谷门店\n武汉市洪山区珞喻路1号", "浓香白酒礼盒 2x500ml ×1  ¥599", "商品金额：¥599\n配送费：¥0\n实付：¥599"), texts)
    }
}
