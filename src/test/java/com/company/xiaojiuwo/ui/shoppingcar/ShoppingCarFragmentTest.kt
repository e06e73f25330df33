/*
 * Tests the cart fragment, which is hosted in a bare BaseActivity subclass built fresh for each
 * test and destroyed after it. Tests that need a cart call login first, which logs in a user
 * unique to the test and adds products through CommonRequestManager one at a time. openCart then
 * attaches ShoppingCarFragment, so the fragment's first load sees those items. The click helpers
 * wait for requests after each tap, and the assertions compare the rendered counts, totals and
 * discount texts with the amounts each test builds up.
 */
package com.company.xiaojiuwo.ui.shoppingcar

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.company.ralrotec.AppTest
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.common.manager.CommonRequestManager
import com.company.xiaojiuwo.common.manager.LiveDataManager
import com.company.xiaojiuwo.common.manager.ShopInfoManager
import com.company.xiaojiuwo.common.manager.UserInfoManager
import com.company.xiaojiuwo.config.Constant
import com.company.xiaojiuwo.net.Api
import com.company.xiaojiuwo.ui.login.entity.response.UserEntity
import com.company.xiaojiuwo.ui.shoppingcar.view.fragment.ShoppingCarFragment
import com.company.xiaojiuwo.ui.vip.entity.request.VipPayBean
import com.ralrotec.base.view.activity.BaseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.StubFaults
import stubserver.VipRoutes

class ShoppingCarFragmentTest : AppTest() {

    /**
     * Only gives the fragment a themed activity to live in; init does nothing, and the splash
     * layout is just a valid content view.
     */
    class Host : BaseActivity() {
        override fun resetTheme() = setTheme(com.company.ralrotec.R.style.AppTheme)
        override fun setContentView() = R.layout.activity_splash
        override fun init() {}
    }

    /**
     * Created per test instance, so each test gets its own host activity controller.
     */
    private val controller = Robolectric.buildActivity(Host::class.java)
    private val host: Host get() = controller.get()
    /**
     * nanoTime makes the id differ between tests, so each test's cart starts under its own user.
     */
    private val userId = "cart-" + System.nanoTime()

    @Before
    fun openHost() {
        ShopInfoManager.saveShopInfo(Constant.DEFAULT_SHOP)
        controller.setup()
    }

    // the fragment unregisters from EventBus, so no earlier test's cart takes the events
    @After
    fun closeHost() {
        controller.destroy()
    }

    /**
     * Each pair is a product id and a quantity, added with a wait after each call, so the adds
     * finish in the given order before the cart opens.
     */
    private fun login(vararg items: Pair<String, Int>) {
        UserInfoManager.loginComplete(host, UserEntity(userId, "买家", "13800000000", "", "", "0"))
        waitForRequests()
        items.forEach {
            CommonRequestManager.addToShoppingCar(host, it.first, it.second, 0, null)
            waitForRequests()
        }
    }

    private fun openCart() {
        // commitNow attaches the fragment synchronously, so its views exist as soon as the wait
        // that follows ends.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, ShoppingCarFragment()).commitNow()
        waitForRequests()
    }

    private fun text(id: Int) = host.findViewById<TextView>(id).text.toString()
    private fun shown(id: Int) = host.findViewById<View>(id).visibility == View.VISIBLE
    private fun click(view: View) {
        view.performClick()
        waitForRequests()
    }
    private fun click(id: Int) = click(host.findViewById<View>(id))
    private fun items() = rows(host.findViewById(R.id.rv_shopping_car))
    /**
     * Throws NoSuchElementException when no row shows that name, which fails the test straight
     * away.
     */
    private fun item(name: String) = items().first { it.findViewById<TextView>(R.id.tv_name).text == name }
    /**
     * The first row of the top list, which holds the promotion group.
     */
    private fun group() = rows(host.findViewById(R.id.rc_shopping_car_top))[0]
    private fun confirmDialog() = click(ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm))
    /**
     * True only while a dialog that has the loading image is still showing, so it checks that the
     * loading dialog was closed again.
     */
    private fun loading() = ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<View>(R.id.iv_loading) != null }

    @Test
    fun loggedOutShowsTheEmptyViewWhoseButtonGoesHome() {
        openCart()
        assertEquals(true, shown(R.id.ll_empty))
        assertEquals(false, shown(R.id.ll_content))
        click(R.id.tv_button)
        // Both the started MainActivity and mainTabId 0 are checked, so the button must start the
        // screen and post the home tab.
        assertEquals("com.company.xiaojiuwo.ui.main.view.activity.MainActivity", shadowOf(host).nextStartedActivity.component!!.className)
        assertEquals(0, LiveDataManager.mainTabId.value)
    }

    @Test
    fun addingPostsTheCountAndTheCartShowsItemsTotalsAndDiscounts() {
        login("P1001" to 1, "P2001" to 1, "P3001" to 2)
        // The posted count adds the quantities: 1 + 1 + 2 = 4.
        assertEquals("4", LiveDataManager.shoppingCarCount.value)
        openCart()
        assertEquals("光谷门店", text(R.id.tv_shop_name))
        assertEquals(listOf("赤霞珠干红葡萄酒", "原浆精酿啤酒"), items().map { it.findViewById<TextView>(R.id.tv_name).text.toString() })
        assertEquals("2", item("原浆精酿啤酒").findViewById<TextView>(R.id.tv_count).text.toString())
        // 1499 + 99 + 2 x 15, less 满299减30 and the new-user price of 赤霞珠 (99 - 69)
        assertEquals("¥1568.00", text(R.id.tv_total_price))
        assertEquals("结算(4)", text(R.id.tv_pay))
        assertEquals("优惠：60.00", text(R.id.tv_discounts_total))
        assertEquals("开通PLUS会员后享受更多福利", text(R.id.tv_vip_hint))
        assertEquals(false, shown(R.id.rl_send_hint))
    }

    @Test
    fun selectAndSelectAllChangeTheServerSelectionAndTheTotals() {
        login("P1001" to 1, "P2001" to 1, "P3001" to 2)
        openCart()
        // a refused selection closes the loading and changes nothing
        StubFaults.refusing("cart/select") { click(item("赤霞珠干红葡萄酒").findViewById<View>(R.id.iv_is_select)) }
        assertEquals("服务器繁忙", ShadowToast.getTextOfLatestToast())
        assertFalse(loading())
        assertEquals("结算(4)", text(R.id.tv_pay))
        click(item("赤霞珠干红葡萄酒").findViewById<View>(R.id.iv_is_select))
        // Deselecting the one red wine drops the count from 4 to 3 and the total to 1499: 1499 +
        // 30 = 1529, less the 30 off, with the new-user price gone along with the wine.
        assertEquals("结算(3)", text(R.id.tv_pay))
        assertEquals("¥1499.00", text(R.id.tv_total_price))
        click(R.id.ll_select_all)
        // Select-all toggles, so on a fully selected cart it clears everything, and the delivery
        // hint appears for the empty selection.
        assertEquals("结算(0)", text(R.id.tv_pay))
        assertEquals("再购5.00元,可享受5.00元配送", text(R.id.tv_send_hint))
        click(R.id.iv_send_hint_close)
        assertEquals(false, shown(R.id.rl_send_hint))
        click(R.id.ll_select_all)
        // The second toggle selects every item again, including the wine deselected earlier,
        // giving back 4.
        assertEquals("结算(4)", text(R.id.tv_pay))
    }

    @Test
    fun plusMinusCountEditAndDelete() {
        login("P3001" to 2, "P2002" to 1)
        openCart()
        fun count() = item("原浆精酿啤酒").findViewById<TextView>(R.id.tv_count).text.toString()
        // A refused edit must close the loading dialog and leave the quantity at 2.
        StubFaults.refusing("cart/edit") { click(item("原浆精酿啤酒").findViewById<View>(R.id.tv_plus)) }
        assertFalse(loading())
        assertEquals("2", count())
        click(item("原浆精酿啤酒").findViewById<View>(R.id.tv_plus))
        assertEquals("3", count())
        click(item("原浆精酿啤酒").findViewById<View>(R.id.tv_minus))
        click(item("原浆精酿啤酒").findViewById<View>(R.id.tv_minus))
        // Three minuses from 3 reach 1 after two, and the third is refused with the minimum-one
        // toast.
        click(item("原浆精酿啤酒").findViewById<View>(R.id.tv_minus))
        assertEquals("购买数量最小为1", ShadowToast.getTextOfLatestToast())
        assertEquals("1", count())

        click(item("原浆精酿啤酒").findViewById<View>(R.id.tv_count))
        val dialog = ShadowDialog.getLatestDialog()
        // Non-numeric text, zero and 101, which is over the stock, each give their own toast; the
        // same dialog object is reused for every try and for the final valid entry.
        for ((input, message) in listOf("两" to "数量输入错误", "0" to "至少购买一个", "101" to "库存不足")) {
            dialog.findViewById<EditText>(R.id.et_count).setText(input)
            click(dialog.findViewById<View>(R.id.tv_confirm))
            assertEquals(message, ShadowToast.getTextOfLatestToast())
        }
        dialog.findViewById<EditText>(R.id.et_count).setText("5")
        click(dialog.findViewById<View>(R.id.tv_confirm))
        assertEquals("5", count())
        assertEquals("¥203.00", text(R.id.tv_total_price))

        click(item("原浆精酿啤酒").findViewById<View>(R.id.iv_delete))
        assertEquals("确定放弃购买该产品吗?", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_message).text.toString())
        // Deleting needs the confirm dialog; after the last item goes, the empty view replaces the
        // list.
        confirmDialog()
        assertEquals(listOf("霞多丽干白葡萄酒"), items().map { it.findViewById<TextView>(R.id.tv_name).text.toString() })
        click(item("霞多丽干白葡萄酒").findViewById<View>(R.id.iv_delete))
        confirmDialog()
        assertEquals(true, shown(R.id.ll_empty))
    }

    @Test
    fun fullGiftGroupActionsGoThroughTheEvents() {
        login("P1001" to 1, "P3001" to 1)
        openCart()
        assertEquals("满1000元赠礼袋", group().findViewById<TextView>(R.id.tv_title).text.toString())
        val gift = rows(group().findViewById(R.id.rv_gift))[0]
        // The gift row shows the gift label, the gift's name and its quantity.
        assertEquals(listOf("赠品", "礼袋", "x1"), listOf(R.id.tv_name_top, R.id.tv_title_top, R.id.tvCoun).map { gift.findViewById<TextView>(it).text.toString() })
        fun row() = rows(group().findViewById(R.id.rv_commodity))[0]
        click(row().findViewById<View>(R.id.tv_plus))
        assertFalse(loading())
        assertEquals("2", row().findViewById<TextView>(R.id.tv_count).text.toString())
        // The group row goes from 1 to 2, and with the other item the selected count becomes 3.
        assertEquals("结算(3)", text(R.id.tv_pay))
        click(row().findViewById<View>(R.id.iv_is_select))
        assertEquals("结算(1)", text(R.id.tv_pay))
        // Deselecting the group row drops the selection below the full-gift threshold, so the gift
        // list empties.
        assertEquals(0, rows(group().findViewById(R.id.rv_gift)).size)
        click(row().findViewById<View>(R.id.iv_delete))
        confirmDialog()
        assertEquals(0, host.findViewById<RecyclerView>(R.id.rc_shopping_car_top).adapter!!.itemCount)
        // Removing the group row leaves one unit in the cart, and the count posted through
        // LiveDataManager drops to match.
        assertEquals("1", LiveDataManager.shoppingCarCount.value)
    }

    @Test
    fun discountDetailShowsNewUserVipAndPromotionRows() {
        login("P1001" to 1, "P2001" to 1, "P3001" to 2)
        // The flag makes the stub accept the VIP payment so this user becomes a PLUS member;
        // observeForever makes the LiveData call go out, and the flag is reset once the wait has
        // finished.
        VipRoutes.paid = true
        Api.api.vipUpPay(VipPayBean(vipId = "V1", storeId = "", refereeId = "")).observeForever {}
        waitForRequests()
        VipRoutes.paid = false
        openCart()
        click(R.id.tv_discounts_detail)
        assertEquals(true, shown(R.id.layout_shopping_car_discounts))
        assertEquals("¥129.00", text(R.id.tv_layout_total))
        // The discounts add up as 30 + 106 + 30 = 166, matching the three rows listed below.
        assertEquals("-￥166.00", text(R.id.tv_layout_discounts_total))
        assertEquals(listOf("新人有礼 -¥30.00", "PLUS会员 -¥106.00", "满299减30 -¥30.00"), rows(host.findViewById(R.id.rv_layout_discounts)).map {
            it.findViewById<TextView>(R.id.tv_name).text.toString() + " " + it.findViewById<TextView>(R.id.tv_amount).text
        })
        click(R.id.iv_layout_close)
        assertEquals(false, shown(R.id.layout_shopping_car_discounts))
    }

    @Test
    fun checkoutNeedsASelectionAndPassesTheServerLimitCheck() {
        login("P1002" to 3)
        openCart()
        // Select-all first clears the selection, so the checkout tap hits the nothing-selected
        // toast.
        click(R.id.ll_select_all)
        click(R.id.tv_pay)
        assertEquals("您还没有选择产品", ShadowToast.getTextOfLatestToast())
        click(R.id.ll_select_all)
        click(R.id.tv_pay)
        // Three units of a product limited to two per order are refused by the server check, and
        // one minus brings the quantity to 2, which passes.
        assertEquals("飞天53度酱香白酒每单限购2件", ShadowToast.getTextOfLatestToast())
        click(item("飞天53度酱香白酒").findViewById<View>(R.id.tv_minus))
        click(R.id.tv_pay)
        val started = shadowOf(host).nextStartedActivity
        assertEquals("com.company.xiaojiuwo.ui.topay.view.activity.SubmitOrderActivity", started.component!!.className)
        // Checkout opens SubmitOrderActivity with type 2 on its intent.
        assertEquals(2, started.getIntExtra("type", 0))
    }
}
