package com.company.xiaojiuwo.ui.topay

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.company.ralrotec.AppTest
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.common.manager.DataSaveManager
import com.company.xiaojiuwo.common.manager.ShopInfoManager
import com.company.xiaojiuwo.config.Constant
import com.company.xiaojiuwo.ui.address.addAddress
import com.company.xiaojiuwo.ui.address.view.activity.AddressListActivity
import com.company.xiaojiuwo.ui.topay.view.activity.SubmitOrderActivity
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

    @Before
    fun atTheDefaultShop() {
        ShopInfoManager.saveShopInfo(Constant.DEFAULT_SHOP)
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun texts(list: RecyclerView) = rows(list).map { it.findViewById<TextView>(R.id.tv_name).text.toString() }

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
        shadowOf(submit).receiveResult(request, shadowOf(list).resultCode, shadowOf(list).resultIntent)
        waitForRequests()
    }

    @Test
    fun anAddressOutOfRangeIsShownAndNotSubmitted() {
        DataSaveManager.put("userId", "u-far")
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
        ShopInfoManager.saveShopInfo(Constant.DEFAULT_SHOP.copy(startTime = "", endTime = ""))
        val submit = submitOrder()
        submit.findViewById<View>(R.id.ll_send_time).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val dates = dialog.findViewById<RecyclerView>(R.id.rv_date)
        val times = dialog.findViewById<RecyclerView>(R.id.rv_time)
        assertEquals(3, texts(dates).size)
        val tomorrow = LocalDate.now().plusDays(1).toString()
        assertTrue(texts(dates)[1].startsWith(tomorrow.substring(5)))
        assertTrue(texts(times)[0].startsWith("立即送出"))

        rows(times)[0].performClick()
        assertEquals("不在营业时间范围内，不能立即送出", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)

        rows(dates)[1].performClick()
        assertEquals(15, texts(times).size)
        assertEquals("08:00-09:00  配送费¥5", texts(times)[0])
        rows(times)[0].performClick()
        assertFalse(dialog.isShowing)
        assertTrue(submit.text(R.id.tv_send_time).startsWith(tomorrow))
        assertTrue(submit.text(R.id.tv_send_time).endsWith("08:00-09:00"))
        assertEquals("配送费 ¥5.00", submit.text(R.id.tv_send_cost))
    }
}
