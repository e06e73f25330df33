/*
 * Drives each promotion screen in Robolectric against the stub server, covering flash sales,
 * promotion sales, bargains, bargain orders, group-buy orders, gift cards and the red packet rain,
 * and asserts on the views each screen shows. Every test starts from the default shop stored by
 * the @Before method, and a test that wants another shop overwrites it with a copy whose shopId is
 * 1002 before launching. The private helpers share one pattern: act on a view, then call
 * waitForRequests, so each assertion reads the screen after that wait. Screens opened from another
 * screen are reached through follow, which takes the intent the first activity started and builds
 * the target activity with it.
 */
package com.company.xiaojiuwo.ui.promotion

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.company.ralrotec.AppTest
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.common.manager.DataSaveManager
import com.company.xiaojiuwo.common.manager.ShopInfoManager
import com.company.xiaojiuwo.config.Constant
import com.company.xiaojiuwo.ui.cutprice.view.activity.CutActiveActivity
import com.company.xiaojiuwo.ui.cutprice.view.activity.CutActiveChangeDetailActivity
import com.company.xiaojiuwo.ui.cutpriceorder.view.activity.CutPriceOrderListActivity
import com.company.xiaojiuwo.ui.flashsale.view.activity.FlashSaleActivity
import com.company.xiaojiuwo.ui.groupbuyorder.view.activity.GroupOrderDetailActivity
import com.company.xiaojiuwo.ui.groupbuyorder.view.activity.GroupOrderListActivity
import com.company.xiaojiuwo.ui.mygiftcard.view.activity.MyGiftCardDetailActivity
import com.company.xiaojiuwo.ui.mygiftcard.view.activity.MyGiftCardListActivity
import com.company.xiaojiuwo.ui.order.view.activity.PickUpCodeShopListActivity
import com.company.xiaojiuwo.ui.promotesales.view.activity.PromoteSalesListActivity
import com.company.xiaojiuwo.ui.redpacketrain.view.activity.RedPacketRainActivity
import com.company.xiaojiuwo.widget.redpacket.RedPacketView
import com.google.android.material.tabs.TabLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.StubFaults
import java.time.Duration

/**
 * The promotion screens, launched as the home grid and the mine tab open them, on the stub server.
 */
class PromotionTest : AppTest() {

    @Before
    fun atTheDefaultShop() {
        // Runs before every test, so a shop saved by an earlier test never carries over.
        ShopInfoManager.saveShopInfo(Constant.DEFAULT_SHOP)
    }

    /**
     * setup() runs the activity through create, start and resume before the wait, so the returned
     * activity is already showing.
     */
    private fun <T : Activity> launch(type: Class<T>): T {
        val activity = Robolectric.buildActivity(type).setup().get()
        waitForRequests()
        return activity
    }

    /**
     * nextStartedActivity removes the intent from the shadow's queue, so each call consumes one
     * started activity, and the class-name check fails the test if the last tap opened a different
     * screen. Building with that same intent means the new activity sees every extra the source
     * put on it.
     */
    private fun <T : Activity> follow(from: Activity, type: Class<T>): T {
        val intent: Intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        waitForRequests()
        return activity
    }

    private fun tab(activity: Activity, id: Int, position: Int) {
        // getTabAt returns null when position is past the last tab, and the !! turns that into an
        // immediate failure.
        activity.findViewById<TabLayout>(id).getTabAt(position)!!.select()
        waitForRequests()
    }

    /** Taps a row's view and confirms the dialog that asks first. */
    private fun confirm(row: View, id: Int) {
        // The click must open a dialog; otherwise getLatestDialog returns whatever dialog was
        // shown before, or null, and the confirm tap goes to the wrong place.
        row.findViewById<View>(id).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick()
        waitForRequests()
    }

    /**
     * Advances the paused main looper's clock by the given seconds, running every task that falls
     * due in that window, which is how timed work such as the red packet rain moves forward.
     */
    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * Reads the text of one view from every row; the list order is the adapter order, so
     * assertions on it also check ordering.
     */
    private fun texts(list: RecyclerView, id: Int) = rows(list).map { it.findViewById<TextView>(id).text.toString() }
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun flashSaleShowsTheCurrentPhaseAndSwitchesPhases() {
        val activity = launch(FlashSaleActivity::class.java)
        assertTrue(activity.findViewById<View>(R.id.banner).isShown)
        val times = activity.findViewById<RecyclerView>(R.id.rv_flash_sale_time)
        // Three time slots, with the second one, the running phase, selected on open.
        assertEquals(listOf("已结束", "抢购中", "即将开始"), texts(times, R.id.tv_state))
        assertTrue(rows(times)[1].isSelected)
        assertEquals("抢购中", activity.text(R.id.tv_status))
        assertEquals("还剩", activity.text(R.id.tv_time_hint))
        assertTrue(activity.findViewById<View>(R.id.rl_time).isShown)
        val items = activity.findViewById<RecyclerView>(R.id.rv_flash_sale)
        assertEquals(listOf("飞天53度酱香白酒"), texts(items, R.id.tv_name))
        assertEquals(listOf("马上抢"), texts(items, R.id.tv_buy))

        // Tapping the upcoming slot changes the status, the countdown hint and every buy button
        // together; the ended slot then hides the countdown entirely.
        rows(times)[2].performClick()
        waitForRequests()
        assertEquals("即将开始", activity.text(R.id.tv_status))
        assertEquals("距离开始", activity.text(R.id.tv_time_hint))
        assertEquals(listOf("即将开始"), texts(items, R.id.tv_buy))
        rows(times)[0].performClick()
        waitForRequests()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.rl_time).visibility)
        assertEquals(listOf("已结束"), texts(items, R.id.tv_buy))

        rows(items)[0].performClick()
        // The extras are read with default values, so a missing activityId gives null and a
        // missing type gives 0, and either fails the assertion.
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals("FS3", detail.getStringExtra("activityId"))
        assertEquals(1, detail.getIntExtra("type", 0))
    }

    @Test
    fun aShopOutsideTheActivityIsToldSo() {
        // Shop 1002 sits outside the activity; the dialog appears straight after launch, and
        // confirming it finishes the screen.
        ShopInfoManager.saveShopInfo(Constant.DEFAULT_SHOP.copy(shopId = "1002"))
        val activity = launch(FlashSaleActivity::class.java)
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("本门店暂不参加此活动，请切换至其他门店购买", dialog.findViewById<TextView>(R.id.tv_message).text.toString())
        dialog.findViewById<View>(R.id.tv_confirm).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun promotionSalesPageTheirProductsOrSayTheyAreOff() {
        // Kept as a controller rather than going through launch, because the test later drives
        // pause and resume on it.
        val screen = Robolectric.buildActivity(PromoteSalesListActivity::class.java).setup()
        waitForRequests()
        val activity = screen.get()
        assertTrue(activity.findViewById<View>(R.id.banner).isShown)
        val list = activity.findViewById<RecyclerView>(R.id.rv_flash_sale)
        // The first page holds 10 products, and the load-more request adds 2, giving 12.
        assertEquals(10, list.adapter!!.itemCount)
        assertEquals("¥5", texts(list, R.id.tv_price)[0])
        activity.findViewById<SmartRefreshLayout>(R.id.refresh).autoLoadMore()
        waitForRequests()
        assertEquals(12, list.adapter!!.itemCount)
        // back from a product: the list starts again at page 1
        screen.pause().resume()
        waitForRequests()
        assertEquals(10, list.adapter!!.itemCount)

        rows(list)[0].performClick()
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals("P3001", detail.getStringExtra("commodityId"))
        assertEquals(2, detail.getIntExtra("type", 0))

        // The same test then switches to shop 1002 and launches a fresh list, which shows the
        // not-open text and hides the content layout instead of an empty list.
        ShopInfoManager.saveShopInfo(Constant.DEFAULT_SHOP.copy(shopId = "1002"))
        val off = launch(PromoteSalesListActivity::class.java)
        assertEquals("活动暂未开启", off.text(R.id.loading_no_data_text))
        assertEquals(View.GONE, off.findViewById<View>(R.id.content_layout).visibility)
    }

    @Test
    fun bargainsPageAndOpenTheBargainWithItsHelpers() {
        val activity = launch(CutActiveActivity::class.java)
        val list = activity.findViewById<RecyclerView>(R.id.rv_cut_active)
        // The first page holds 5 bargains, and loading more adds one, giving 6.
        assertEquals(5, list.adapter!!.itemCount)
        activity.findViewById<SmartRefreshLayout>(R.id.refresh).autoLoadMore()
        waitForRequests()
        assertEquals(6, list.adapter!!.itemCount)
        assertEquals("浏览次数:326", texts(list, R.id.tv_browse_count)[0])

        rows(list)[0].performClick()
        val detail = follow(activity, CutActiveChangeDetailActivity::class.java)
        assertEquals("已砍至¥1298.5", detail.text(R.id.tv_price))
        assertEquals("已有2位好友帮砍", detail.text(R.id.tv_help_count))
        assertEquals(listOf("¥120元", "¥80.5元"), texts(detail.findViewById(R.id.rv_help), R.id.tv_help_money))

        // the shop check refused: the hint, with the list loaded behind it
        val refused = StubFaults.refusing("shop/activities") { launch(CutActiveActivity::class.java) }
        assertEquals("本门店暂不参加此活动，请切换至其他门店购买", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_message).text.toString())
        assertEquals(5, refused.findViewById<RecyclerView>(R.id.rv_cut_active).adapter!!.itemCount)
    }

    @Test
    fun cutPriceOrdersByStateWithCancelAfterSaleAndPickupCode() {
        // The user id is stored before launch, so the list requests go out under this user.
        DataSaveManager.put("userId", "u-order")
        val activity = launch(CutPriceOrderListActivity::class.java)
        val list = activity.findViewById<RecyclerView>(R.id.rc_cut)
        assertEquals(listOf("已参加"), texts(list, R.id.tv_state))
        tab(activity, R.id.cut_tab, 1)
        assertEquals(listOf("霞多丽干白葡萄酒"), texts(list, R.id.tv_name))
        confirm(rows(list)[0], R.id.tv_right)
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast())
        // A cancelled bargain order leaves this tab's data entirely, so the size drops from 1 to
        // 0.
        assertEquals(0, (list.adapter as BaseQuickAdapter<*, *>).data.size)

        tab(activity, R.id.cut_tab, 2)
        rows(list)[0].findViewById<View>(R.id.tv_left).performClick()
        // The left button starts a screen with orderId CO3 without the test following it, and
        // reading nextStartedActivity here clears it from the queue.
        assertEquals("CO3", shadowOf(activity).nextStartedActivity.getStringExtra("orderId"))
        confirm(rows(list)[0], R.id.tv_sales)
        assertEquals("售后申请已提交", ShadowToast.getTextOfLatestToast())
        tab(activity, R.id.cut_tab, 0)
        rows(list)[0].performClick()
        val detail = follow(activity, CutActiveChangeDetailActivity::class.java)
        assertEquals("已砍至¥69", detail.text(R.id.tv_price))
    }

    @Test
    fun groupOrdersByStatusWithTheirActionsAndDetail() {
        DataSaveManager.put("userId", "u-order")
        val activity = launch(GroupOrderListActivity::class.java)
        val list = activity.findViewById<RecyclerView>(R.id.rc_order)
        // All four statuses appear in one list on the first tab.
        assertEquals(listOf("待付款", "拼团中", "待取货", "拼团超时"), texts(list, R.id.tv_state))
        val refresh = activity.findViewById<SmartRefreshLayout>(R.id.order_refresh)
        // A refused refresh must still stop the refresh indicator, and the rows loaded before stay
        // in place, since the next lines tap row 0.
        StubFaults.refusing("group-buy/orders") {
            refresh.autoRefresh()
            waitForRequests()
        }
        assertFalse(refresh.isRefreshing)
        rows(list)[0].findViewById<View>(R.id.order_payment).performClick()
        val pay = shadowOf(activity).nextStartedActivity
        assertEquals("com.company.xiaojiuwo.ui.topay.view.activity.PayActivity", pay.component!!.className)
        // The amount travels as a float extra, so it is compared with 499f.
        assertEquals(499f, pay.getFloatExtra("amount", 0f))
        confirm(rows(list)[0], R.id.cancel_order)
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast())
        // Unlike a cancelled bargain order, a cancelled group order stays in the list with its
        // status text changed.
        assertEquals("已取消", texts(list, R.id.tv_state)[0])

        tab(activity, R.id.order_tab, 1)
        rows(list)[0].findViewById<View>(R.id.goods_share_btn).performClick()
        assertEquals("分享失败，请确认已安装微信", ShadowToast.getTextOfLatestToast())
        tab(activity, R.id.order_tab, 2)
        rows(list)[0].findViewById<View>(R.id.more).performClick()
        val code = follow(activity, PickUpCodeShopListActivity::class.java)
        // The pickup-code screen receives the order id through the intent follow passed along, and
        // its code must be exactly six digits.
        assertEquals("GO3", code.intent.getStringExtra("orderId"))
        assertTrue(code.text(R.id.tv_code).matches(Regex("\\d{6}")))
        assertTrue(code.text(R.id.tv_shop).startsWith("取货门店：光谷门店"))
        // The return request is confirmed on the list activity's row, not on the pickup-code
        // screen opened just above.
        confirm(rows(list)[0], R.id.give_back)
        assertEquals("售后申请已提交", ShadowToast.getTextOfLatestToast())

        tab(activity, R.id.order_tab, 0)
        // Row 2 on the first tab is the pickup order, whose detail lists the group members.
        rows(list)[2].performClick()
        val detail = follow(activity, GroupOrderDetailActivity::class.java)
        assertEquals("团员：团长(团长)、小李，还差0人", detail.text(R.id.tv_users))
    }

    @Test
    fun giftCardsByStateWithHeaderCountAndDetail() {
        DataSaveManager.put("userId", "u-order")
        val activity = launch(MyGiftCardListActivity::class.java)
        assertEquals("我的礼品卡", activity.text(R.id.tv_card_info))
        // The header title and count follow the selected tab: two cards on the first tab, one on
        // the used tab.
        assertEquals("共2张", activity.text(R.id.tv_num))
        tab(activity, R.id.gift_tab, 2)
        assertEquals("已使用的礼品卡", activity.text(R.id.tv_card_info))
        assertEquals("共1张", activity.text(R.id.tv_num))
        rows(activity.findViewById(R.id.rc_gift))[0].findViewById<View>(R.id.tv_check_detail).performClick()
        val detail = follow(activity, MyGiftCardDetailActivity::class.java)
        assertEquals("中秋礼品卡", detail.text(R.id.tv_name))
        assertEquals("已使用", detail.text(R.id.tv_state))
        assertEquals("面值 ¥45", detail.text(R.id.tv_value))
    }

    @Test
    fun redPacketRainDrawsPrizesForTapsAndSpendsTries() {
        // Each round taps start, idles 1 second so packets are on screen, optionally sends an
        // ACTION_DOWN at the centre of the last packet's rect, then idles 10 seconds for the rain
        // to end before waiting.
        DataSaveManager.put("userId", "U-rain")
        val activity = launch(RedPacketRainActivity::class.java)
        activity.findViewById<View>(R.id.tv_rule).performClick()
        assertEquals("活动规则", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_title).text.toString())

        fun round(tap: Boolean) {
            activity.findViewById<View>(R.id.tv_start).performClick()
            idle(1)
            val rain = activity.findViewById<RedPacketView>(R.id.red_packet_view)
            if (tap) {
                val packet = rain.redPackets.last().rect
                // obtain takes downTime, eventTime, action, x, y and metaState, so this is a
                // single touch at time 0 with no modifier keys.
                rain.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, packet.centerX(), packet.centerY(), 0))
            }
            idle(10)
            waitForRequests()
        }
        round(false)
        // A round with no tap shows no toast at all, so the latest toast is still null.
        assertNull(ShadowToast.getTextOfLatestToast())
        round(true)
        val prizes = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rv_prize)
        assertEquals(listOf("全场满100减10"), texts(prizes, R.id.tv_name))
        // The prize dialog is dismissed and the toasts are reset so the next round's toast is the
        // only one read.
        ShadowDialog.getLatestDialog().dismiss()
        ShadowToast.reset()
        round(true)
        assertEquals("很抱歉，没抢到，下次再来~", ShadowToast.getTextOfLatestToast())
        // After three rounds, a fourth start is refused with the not-enough-tries toast.
        activity.findViewById<View>(R.id.tv_start).performClick()
        assertEquals("剩余次数不足", ShadowToast.getTextOfLatestToast())
    }
}
