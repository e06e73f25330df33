/*
 * Robolectric tests for the product detail screen and the dialogs and screens it opens. Each test
 * starts from a blank Activity, routes through RouterManager, and builds whatever the router
 * started from the captured intent, so the detail screen receives the router's own extras. The
 * default shop is saved before every test, and the last test shows a product that shop lacks.
 * Login is simulated by writing a userId through DataSaveManager between clicks, and results are
 * read back from toasts, dialogs and view text.
 */
package com.company.xiaojiuwo.ui.product

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.company.ralrotec.AppTest
import com.company.ralrotec.ui.product.view.activity.ProductEvaluationListActivity
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.common.manager.DataSaveManager
import com.company.xiaojiuwo.common.manager.LiveDataManager
import com.company.xiaojiuwo.common.manager.RouterManager
import com.company.xiaojiuwo.common.manager.ShopInfoManager
import com.company.xiaojiuwo.config.Constant
import com.company.xiaojiuwo.ui.product.view.activity.ProductDetailActivity
import com.company.xiaojiuwo.ui.promotesales.entity.response.PromoteSalesListEntity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import java.time.Duration

class ProductDetailActivityTest : AppTest() {

    /**
     * Class name a started intent has when an action redirects to login because no userId is
     * stored.
     */
    private val login = "com.company.xiaojiuwo.ui.login.view.activity.LoginActivity"

    @Before
    fun atTheDefaultShop() {
        // Runs before every test, so shop-dependent content is always resolved against the same
        // shop.
        ShopInfoManager.saveShopInfo(Constant.DEFAULT_SHOP)
    }

    /**
     * The route lambda receives a throwaway launcher activity. Only the intent it starts matters,
     * and follow turns that intent into the real screen.
     */
    private fun open(route: (Activity) -> Unit): Activity {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        route(from)
        return follow(from)
    }

    private fun follow(from: Activity): Activity {
        val intent: Intent = shadowOf(from).nextStartedActivity
        // The started class is built with the intent itself, so extras such as commodityId reach
        // the new screen. Requests are awaited so the returned screen is already filled.
        val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        waitForRequests()
        return activity
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * isShown is false when the view or any ancestor is not visible, so this checks effective
     * visibility rather than the view's own flag.
     */
    private fun Activity.shown(id: Int) = findViewById<View>(id).isShown
    private fun texts(list: RecyclerView, id: Int) = rows(list).map { it.findViewById<TextView>(id).text.toString() }

    @Test
    fun openAProductAndSwitchItsSize() {
        val activity = open { RouterManager.routerToProductDetailActivity(it, "P1001") }
        assertEquals("飞天53度酱香白酒", activity.text(R.id.tv_name))
        assertEquals("经典酱香，宴请佳品", activity.text(R.id.tv_summary))
        assertEquals("1499", activity.text(R.id.tv_price))
        assertEquals("促销", activity.text(R.id.tv_label))
        assertEquals("1/3", activity.text(R.id.tv_indicator))
        assertEquals("3个优惠", activity.text(R.id.tv_active_count))
        assertEquals(listOf("满299减30"), texts(activity.findViewById(R.id.rv_active), R.id.tv_active))
        assertEquals(listOf("买2赠1"), texts(activity.findViewById(R.id.rv_give), R.id.tv_count))
        assertEquals(listOf("浓香白酒礼盒"), texts(activity.findViewById(R.id.rv_group_product), R.id.tv_name))
        assertEquals(4, activity.findViewById<RecyclerView>(R.id.rv_picture).adapter!!.itemCount)
        assertEquals(2, activity.findViewById<RecyclerView>(R.id.rv_evaluation).adapter!!.itemCount)
        assertEquals("10", activity.text(R.id.tv_return_money))
        val sizes = activity.findViewById<RecyclerView>(R.id.rv_size)
        assertEquals(listOf("500ml", "1000ml"), texts(sizes, R.id.tv_size))
        // The first size starts selected.
        assertTrue(rows(sizes)[0].isSelected)

        // Choosing another size switches the commodity: its id is published through
        // LiveDataManager and its price reloads. The return-money row is hidden for this size.
        rows(sizes)[1].performClick()
        waitForRequests()
        assertEquals("P1002", LiveDataManager.commodityId.value)
        assertEquals("2899", activity.text(R.id.tv_price))
        assertTrue(!activity.shown(R.id.ll_return_money))
        assertTrue(rows(sizes)[1].isSelected)
    }

    @Test
    fun flashSaleShowsItsPhaseAndReloadsAtTheEnd() {
        // FS1 is running when opened, so the hint counts toward its end. Idling the main looper
        // for 121 minutes lets that countdown run out, which must cause exactly one more detail
        // request.
        val running = open { RouterManager.routerToFlashSaleProductDetailActivity(it, "FS1", "") }
        assertEquals("￥1299.0", running.text(R.id.tv_flash_sale_price))
        assertEquals("限购2份", running.text(R.id.tv_flash_sale_limit))
        assertEquals("距离结束还剩", running.text(R.id.tv_time_hint))
        assertEquals("飞天53度酱香白酒", running.text(R.id.tv_name))
        // Requests are counted by path, so the reload is measured as a difference that ignores the
        // requests made while opening.
        val before = StubServer.requests.count { it == "flash-sale/detail" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(121))
        waitForRequests()
        assertEquals(before + 1, StubServer.requests.count { it == "flash-sale/detail" })

        // FS2 has not started yet and FS3 has ended, and each selects its own hint text.
        assertEquals("距离开始还剩", open { RouterManager.routerToFlashSaleProductDetailActivity(it, "FS2", "") }.text(R.id.tv_time_hint))
        assertEquals("已结束", open { RouterManager.routerToFlashSaleProductDetailActivity(it, "FS3", "") }.text(R.id.tv_time_hint))
    }

    @Test
    fun promotionShowsItsPriceOrTheNoPriceDetail() {
        val comm = PromoteSalesListEntity.Comm("P2002", "100", PromoteSalesListEntity.CommodityJoin("霞多丽干白葡萄酒", "128"))
        // The promotion entry carries its own price and original price. The page shows the
        // promotion price and the original with a currency sign.
        val activity = open { RouterManager.routerToPromoteSalesProductDetailActivity(it, "P2002", comm) }
        assertEquals("100", activity.text(R.id.tv_price))
        assertEquals("¥128", activity.text(R.id.tv_original_price))
        assertTrue(activity.shown(R.id.tv_original_price))
        assertEquals("促销", activity.text(R.id.tv_label))

        val other = PromoteSalesListEntity.Comm("P4001", "40", PromoteSalesListEntity.CommodityJoin("湘派米酒", "45"))
        // P4001 is the id that the plain route rejects in the last test. Through the promotion
        // route, the page instead shows the entry's own name and price and still lists two common
        // coupons.
        val fallback = open { RouterManager.routerToPromoteSalesProductDetailActivity(it, "P4001", other) }
        assertEquals("湘派米酒", fallback.text(R.id.tv_name))
        assertEquals("40", fallback.text(R.id.tv_price))
        assertEquals(2, fallback.findViewById<RecyclerView>(R.id.rv_common_coupon).adapter!!.itemCount)
    }

    @Test
    fun couponsAreListedAndAcquired() {
        val activity = open { RouterManager.routerToProductDetailActivity(it, "P1001") }
        // Product coupons appear on the page itself, while the common coupons are hidden there and
        // listed only in the dialog.
        assertTrue(activity.shown(R.id.rl_get_coupon))
        assertEquals(listOf("满500减50", "满1000减120"), texts(activity.findViewById(R.id.rv_coupon), R.id.tv_coupon))
        assertTrue(!activity.shown(R.id.rv_common_coupon))

        activity.findViewById<View>(R.id.rl_get_coupon).performClick()
        var dialog = ShadowDialog.getLatestDialog()
        val productCoupons = dialog.findViewById<RecyclerView>(R.id.rv_coupon)
        val commonCoupons = dialog.findViewById<RecyclerView>(R.id.rv_coupon_common)
        assertEquals(listOf("全场满200减20", "全场满100减10"), texts(commonCoupons, R.id.tv_name))
        rows(productCoupons)[0].findViewById<View>(R.id.tv_acquire).performClick()
        // With no stored userId, acquiring a coupon starts the login screen.
        assertEquals(login, shadowOf(activity).nextStartedActivity.component!!.className)

        DataSaveManager.put("userId", "u-coupon")
        // Once a userId is stored, the same tap acquires the coupon. Only the tapped row changes
        // its label, and the common list changes independently on its own tap.
        rows(productCoupons)[0].findViewById<View>(R.id.tv_acquire).performClick()
        waitForRequests()
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("已领取", "领取"), texts(productCoupons, R.id.tv_acquire))
        rows(commonCoupons)[1].findViewById<View>(R.id.tv_acquire).performClick()
        waitForRequests()
        assertEquals(listOf("领取", "已领取"), texts(commonCoupons, R.id.tv_acquire))
    }

    @Test
    fun activitiesDialogListsLabelsGiftsAndRules() {
        val activity = open { RouterManager.routerToProductDetailActivity(it, "P1001") }
        // The offers dialog repeats the full-reduction label and lists the gift rule. A gift row
        // opens that gift's own detail, passing its commodityId.
        activity.findViewById<View>(R.id.ll_active).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(listOf("满299减30"), texts(dialog.findViewById(R.id.rv_active), R.id.tv_active))
        assertEquals(listOf("满1000元赠1份"), texts(dialog.findViewById(R.id.rv_manzeng), R.id.tv_rule))
        rows(dialog.findViewById(R.id.rv_give))[0].performClick()
        val give = shadowOf(activity).nextStartedActivity
        assertEquals(ProductDetailActivity::class.java.name, give.component!!.className)
        assertEquals("P1009", give.getStringExtra("commodityId"))
    }

    @Test
    fun followNeedsLoginThenToggles() {
        val activity = open { RouterManager.routerToProductDetailActivity(it, "P2001") }
        // Following first redirects to login. After a userId is stored, each tap toggles the state
        // and updates both the toast and the label.
        activity.findViewById<View>(R.id.ll_collect).performClick()
        assertEquals(login, shadowOf(activity).nextStartedActivity.component!!.className)

        DataSaveManager.put("userId", "u-follow")
        activity.findViewById<View>(R.id.ll_collect).performClick()
        waitForRequests()
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast())
        assertEquals("已关注", activity.text(R.id.tv_collect))
        activity.findViewById<View>(R.id.ll_collect).performClick()
        waitForRequests()
        assertEquals("已取消关注", ShadowToast.getTextOfLatestToast())
        assertEquals("关注", activity.text(R.id.tv_collect))
    }

    @Test
    fun evaluationsOpenTheirListPaged() {
        val activity = open { RouterManager.routerToProductDetailActivity(it, "P1001") }
        activity.findViewById<View>(R.id.ll_evaluation).performClick()
        // The first page shows ten evaluations. One load-more adds the remaining two, and the next
        // one sets no-more-data without waiting.
        val list = follow(activity)
        assertEquals(ProductEvaluationListActivity::class.java, list.javaClass)
        val evaluations = list.findViewById<RecyclerView>(R.id.rv_evaluation)
        assertEquals(10, evaluations.adapter!!.itemCount)
        val refresh = list.findViewById<SmartRefreshLayout>(R.id.refresh)
        refresh.autoLoadMore()
        waitForRequests()
        assertEquals(12, evaluations.adapter!!.itemCount)
        refresh.autoLoadMore()
        assertTrue(refresh.isNoMoreData)
    }

    @Test
    fun aProductTheShopLacksClosesThePage() {
        // Opening a product the saved shop does not carry shows a notice dialog, and confirming it
        // finishes the detail activity.
        val activity = open { RouterManager.routerToProductDetailActivity(it, "P4001") }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("该门店暂无此商品", dialog.findViewById<TextView>(R.id.tv_title).text.toString())
        dialog.findViewById<View>(R.id.tv_confirm).performClick()
        assertTrue(activity.isFinishing)
    }
}
