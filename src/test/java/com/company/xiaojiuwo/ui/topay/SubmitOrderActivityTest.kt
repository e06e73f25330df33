/*
 * Exercises order submission against the stub server, with the default shop saved before each
 * test. The first test fills the cart, takes a coupon and adds an address through the Api. It then
 * walks the submit screen through choosing the address, a delivery slot and the coupon, and
 * submits. Finally it checks the order the server holds and the pay screen that opens. The other
 * tests check that an out-of-range address blocks submitting, and how the delivery-time dialog
 * lists dates and slots and keeps the chosen date.
 */
package com.company.xiaojiuwo.ui.topay

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import com.company.ralrotec.AppTest
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.common.manager.DataSaveManager
import com.company.xiaojiuwo.common.manager.RouterManager
import com.company.xiaojiuwo.common.manager.ShopInfoManager
import com.company.xiaojiuwo.config.Constant
import com.company.xiaojiuwo.net.Api
import com.company.xiaojiuwo.ui.address.addAddress
import com.company.xiaojiuwo.ui.address.view.activity.AddressListActivity
import com.company.xiaojiuwo.ui.coupon.entity.request.CouponAcquireBean
import com.company.xiaojiuwo.ui.order.entity.request.OrderListBean
import com.company.xiaojiuwo.ui.shoppingcar.entity.request.AddShoppingCarBean
import com.company.xiaojiuwo.ui.shoppingcar.entity.request.ShoppingCarCountBean
import com.company.xiaojiuwo.ui.topay.entity.request.OrderCouponBean
import com.company.xiaojiuwo.ui.topay.view.activity.PayActivity
import com.company.xiaojiuwo.ui.topay.view.activity.SubmitOrderActivity
import com.ralrotec.base.network.response.BaseResponse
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
import java.time.LocalDate

class SubmitOrderActivityTest : AppTest() {

    /**
     * Saved before every test so each starts from the same shop; the delivery-time test replaces
     * it with a copy whose start and end times are empty.
     */
    @Before
    fun atTheDefaultShop() {
        ShopInfoManager.saveShopInfo(Constant.DEFAULT_SHOP)
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * The tv_name text of each row of a list, in row order.
     */
    private fun texts(list: RecyclerView) = rows(list).map { it.findViewById<TextView>(R.id.tv_name).text.toString() }

    /**
     * Opens the submit screen without an intent and waits for the requests it makes on startup.
     */
    private fun submitOrder(): Activity {
        val activity = Robolectric.buildActivity(SubmitOrderActivity::class.java).setup().get()
        waitForRequests()
        return activity
    }

    /** Picks the first address of the list opened in select mode. */
    private fun chooseAddress(submit: Activity) {
        submit.findViewById<View>(R.id.ll_address).performClick()
        val request = shadowOf(submit).nextStartedActivity
        val list = Robolectric.buildActivity(AddressListActivity::class.java, request).setup().get()
        waitForRequests()
        rows(list.findViewById(R.id.rc_address_list))[0].performClick()
        assertTrue(list.isFinishing)
        // Robolectric does not hand a finished activity's result back to the caller by itself, so
        // the list's result code and intent are delivered by hand, then the requests the submit
        // screen makes on receiving them are awaited.
        shadowOf(submit).receiveResult(request, shadowOf(list).resultCode, shadowOf(list).resultIntent)
        waitForRequests()
    }

    /**
     * Turns an Api call into its response: it observes the LiveData, waits for the stub server,
     * and fails with a NullPointerException if no value arrived by then.
     */
    private fun <T> answer(call: LiveData<BaseResponse<T>>): BaseResponse<T> {
        var response: BaseResponse<T>? = null
        call.observeForever { response = it }
        waitForRequests()
        return response!!
    }

    @Test
    fun submitFromTheCart() {
        DataSaveManager.put("userId", "u-submit")
        answer(Api.api.addToShoppingCar(AddShoppingCarBean("P1001", 1, 0)))
        answer(Api.api.addToShoppingCar(AddShoppingCarBean("P3001", 2, 0)))
        answer(Api.api.couponAcquire(CouponAcquireBean("CC1")))
        addAddress("赵六")
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        RouterManager.routerToSubmitOrderActivity(from, 2)
        val submit = Robolectric.buildActivity(SubmitOrderActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        waitForRequests()
        assertEquals(listOf("原浆精酿啤酒", "飞天53度酱香白酒"), texts(submit.findViewById(R.id.rv_commodity)))
        assertEquals("商品金额 ¥1499.00", submit.text(R.id.tv_total_price))
        assertEquals("1张可用", submit.text(R.id.tv_coupon))

        chooseAddress(submit)
        assertEquals("赵六  13800000000", submit.text(R.id.tv_address_name))
        assertFalse(submit.findViewById<View>(R.id.tv_address_hint).isShown)
        submit.findViewById<View>(R.id.ll_send_time).performClick()
        var dialog = ShadowDialog.getLatestDialog()
        // Date row 1 is tomorrow and time row 0 its first slot; picking a slot closes the dialog,
        // as the delivery-time test shows.
        rows(dialog.findViewById(R.id.rv_date))[1].performClick()
        rows(dialog.findViewById(R.id.rv_time))[0].performClick()
        submit.findViewById<View>(R.id.ll_coupon).performClick()
        dialog = ShadowDialog.getLatestDialog()
        // Only one coupon is usable (1张可用 above), so row 0 is the CC1 coupon taken at the start.
        rows(dialog.findViewById(R.id.rv_select))[0].performClick()
        waitForRequests()
        assertEquals("-¥20.00", submit.text(R.id.tv_coupon))
        // The paid amount fits 1499.00 less the 20.00 coupon plus a 5.00 delivery fee, the fee the
        // first slot of the next day shows in the delivery-time test: 1499 − 20 + 5 = 1484.
        assertEquals("实付 ¥1484.00", submit.text(R.id.tv_pay_amount))

        submit.findViewById<View>(R.id.tv_commit).performClick()
        waitForRequests()
        val pay = shadowOf(submit).nextStartedActivity
        assertEquals(PayActivity::class.java.name, pay.component!!.className)
        assertEquals(1484F, pay.getFloatExtra("amount", 0F))
        assertEquals("0", answer(Api.api.getShoppingCarTotalCount(ShoppingCarCountBean())).data().number)
        // single() also checks that exactly one unpaid order exists for u-submit after the submit.
        val order = answer(Api.api.orderList(OrderListBean("unpaid", 1, "u-submit"))).data().orders.single()
        assertEquals(pay.getStringExtra("orderId"), order.orderId)
        assertEquals("1484.00", order.realTotal)
        assertEquals(listOf("P1001" to 1, "P3001" to 2), order.comms.map { it.commodityId to it.num })
        // The coupon is no longer offered for a 1499 order, so the submit used it up.
        assertEquals(0, answer(Api.api.ifHasCoupon(OrderCouponBean("1499"))).data().coupons.size)

        // The pay screen is built from the captured intent; payment through the stub server does
        // not complete, so the order must still be unpaid.
        val payActivity = Robolectric.buildActivity(PayActivity::class.java, pay).setup().get()
        payActivity.findViewById<View>(R.id.tv_pay).performClick()
        waitForRequests()
        assertEquals("支付未完成，订单未支付", payActivity.text(R.id.tv_pay_hint))
        assertEquals("unpaid", answer(Api.api.orderList(OrderListBean("all", 1, "u-submit"))).data().orders.single().orderState)
    }

    @Test
    fun anAddressOutOfRangeIsShownAndNotSubmitted() {
        DataSaveManager.put("userId", "u-far")
        // The given region and coordinates lie outside the default shop's delivery range, which
        // the hint and the refused submit below confirm.
        addAddress("王五", "湖南省,长沙市,芙蓉区,28.1961,112.9772")
        val submit = submitOrder()
        chooseAddress(submit)
        assertEquals("王五  13800000000", submit.text(R.id.tv_address_name))
        assertTrue(submit.findViewById<View>(R.id.tv_address_hint).isShown)
        assertTrue(submit.text(R.id.tv_address_hint).startsWith("超出配送范围"))
        submit.findViewById<View>(R.id.tv_commit).performClick()
        assertEquals("收货地址超出配送范围", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(submit).nextStartedActivity)
    }

    @Test
    fun deliveryTimeListsTheShopsDatesAndSlots() {
        // Empty start and end times leave the immediate slot outside opening hours, so tapping it
        // below only toasts and keeps the dialog open.
        ShopInfoManager.saveShopInfo(Constant.DEFAULT_SHOP.copy(startTime = "", endTime = ""))
        val submit = submitOrder()
        submit.findViewById<View>(R.id.ll_send_time).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val dates = dialog.findViewById<RecyclerView>(R.id.rv_date)
        val times = dialog.findViewById<RecyclerView>(R.id.rv_time)
        assertEquals(3, texts(dates).size)
        // LocalDate prints year-month-day, so substring(5) drops the year and its dash, leaving
        // the month-day part the date rows start with.
        val tomorrow = LocalDate.now().plusDays(1).toString()
        assertTrue(texts(dates)[1].startsWith(tomorrow.substring(5)))
        assertTrue(texts(times)[0].startsWith("立即送出"))

        rows(times)[0].performClick()
        assertEquals("不在营业时间范围内，不能立即送出", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)

        rows(dates)[1].performClick()
        // A later date offers no immediate slot, only 15 slots starting at 08:00-09:00.
        assertEquals(15, texts(times).size)
        assertEquals("08:00-09:00  配送费¥5", texts(times)[0])
        // Picking a slot closes the dialog and writes date and slot into the send-time label and
        // the slot's fee into the cost label.
        rows(times)[0].performClick()
        assertFalse(dialog.isShowing)
        assertTrue(submit.text(R.id.tv_send_time).startsWith(tomorrow))
        assertTrue(submit.text(R.id.tv_send_time).endsWith("08:00-09:00"))
        assertEquals("配送费 ¥5.00", submit.text(R.id.tv_send_cost))

        // another date tapped, then the dialog closed without a slot: the chosen date stays
        submit.findViewById<View>(R.id.ll_send_time).performClick()
        val again = ShadowDialog.getLatestDialog()
        rows(again.findViewById(R.id.rv_date))[2].performClick()
        again.findViewById<View>(R.id.iv_close).performClick()
        submit.findViewById<View>(R.id.ll_send_time).performClick()
        assertTrue(rows(ShadowDialog.getLatestDialog().findViewById(R.id.rv_date))[1].isSelected)
    }
}
