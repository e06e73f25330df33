/*
 * Checks the home fragment's sections, its grid entries, a shop switch and the two-second tap lock
 * on the life block. The setup saves a city, attaches the fragment synchronously, then posts the
 * default shop through LiveDataManager and waits for the home requests that follow. The helpers
 * read row texts by id, list the grid entries and take the next started intent. Grid entries are
 * addressed by index in the menu order that the first test asserts.
 */
package com.company.xiaojiuwo.ui.home

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.company.ralrotec.AppTest
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.common.manager.CityInfoManager
import com.company.xiaojiuwo.common.manager.LiveDataManager
import com.company.xiaojiuwo.common.manager.ShopInfoManager
import com.company.xiaojiuwo.config.Constant
import com.company.xiaojiuwo.ui.discountscard.view.activity.DiscountsCardActivity
import com.company.xiaojiuwo.ui.find.view.activity.FindActiveListActivity
import com.company.xiaojiuwo.ui.home.view.fragment.HomeFragment
import com.company.xiaojiuwo.ui.product.view.activity.ProductDetailActivity
import com.company.xiaojiuwo.ui.selectshop.entity.request.CityInfoBean
import com.youth.banner.Banner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

class HomeFragmentTest : AppTest() {

    private lateinit var activity: AppCompatActivity

    @Before
    fun openTheTab() {
        CityInfoManager.saveCity(CityInfoBean("420100", "武汉市"))
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, HomeFragment()).commitNow()
        // The shop is posted only after the fragment is attached, and waitForRequests lets the
        // home load it triggers finish.
        LiveDataManager.postShopInfo(Constant.DEFAULT_SHOP)
        waitForRequests()
    }

    private fun names(id: Int, text: Int) = rows(activity.findViewById(id)).map { it.findViewById<TextView>(text).text.toString() }
    private fun grid() = rows(activity.findViewById(R.id.page_menu))
    private fun started() = shadowOf(activity).nextStartedActivity

    @Test
    fun showsTheShopsBannersGridFlashSaleCutPricesAndCommodities() {
        // Posting the shop also stored its id 1001 in ShopInfoManager.
        assertEquals("1001", ShopInfoManager.getShopId())
        assertEquals("光谷门店", activity.findViewById<TextView>(R.id.tv_shop_name).text.toString())
        assertEquals(2, activity.findViewById<Banner<*, *>>(R.id.banner).realCount)
        assertEquals(listOf("限时秒杀", "砍价", "促销", "红包雨", "领券中心", "优惠卡", "生活优选", "搜索"), names(R.id.page_menu, R.id.entranceNameTextView))
        assertEquals(listOf("飞天53度酱香白酒"), names(R.id.rv_flash_sale, R.id.tv_name))
        assertEquals(listOf("¥999", "¥299", "¥49", "¥68", "¥5", "¥8"), names(R.id.rv_cut_price, R.id.tv_price))
        assertEquals(7, names(R.id.rv_commodity, R.id.tv_name).size)

        rows(activity.findViewById(R.id.rv_flash_sale))[0].performClick()
        val detail = started()
        assertEquals(ProductDetailActivity::class.java.name, detail.component!!.className)
        // A flash-sale product opens its detail with the sale's activity id rather than a
        // commodity id.
        assertEquals("FS1", detail.getStringExtra("activityId"))
    }

    @Test
    fun gridOpensConfiguredScreensAndTheCardOnlyWhenOnline() {
        // Indices follow the asserted menu order: 4 is the coupon center, 5 the discount card and
        // 6 the life pick, which passes a fixed activity id.
        grid()[4].performClick()
        assertEquals("com.company.xiaojiuwo.ui.coupon.view.activity.CouponListActivity", started().component!!.className)
        grid()[6].performClick()
        assertEquals("fa5689c1c6d34c5aba7f85544a9a1a09", started().getStringExtra("activityId"))
        grid()[5].performClick()
        // For the default shop the card entry starts nothing and only shows a toast.
        assertNull(started())
        assertEquals("暂无上线活动", ShadowToast.getTextOfLatestToast())

        // another shop: saved, the home reloads, and its card is online
        LiveDataManager.postShopInfo(Constant.DEFAULT_SHOP.copy(shopId = "1003", shopName = "江汉路门店"))
        waitForRequests()
        assertEquals("1003", ShopInfoManager.getShopId())
        grid()[5].performClick()
        // The card screen is built from the intent the grid started, so the test also checks that
        // the intent carries enough for it to load.
        val card = Robolectric.buildActivity(DiscountsCardActivity::class.java, started()).setup().get()
        waitForRequests()
        assertEquals("畅饮优惠卡", card.findViewById<TextView>(R.id.tv_name).text.toString())
    }

    @Test
    fun lifeBlockOpensTheFoundActivityAndTakesTapsAgainAfter2s() {
        val life = activity.findViewById<View>(R.id.ll_life_container)
        life.performClick()
        val intent = started()
        assertEquals(FindActiveListActivity::class.java.name, intent.component!!.className)
        // Right after the tap the block is no longer clickable; idleFor runs the main looper's
        // delayed tasks due within 2 s, which make it clickable again.
        assertFalse(life.isClickable)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(life.isClickable)

        val list = Robolectric.buildActivity(FindActiveListActivity::class.java, intent).setup().get()
        waitForRequests()
        assertEquals(listOf("定制酒杯", "原浆精酿啤酒", "霞多丽干白葡萄酒"),
            rows(list.findViewById(R.id.rv_commodity)).map { it.findViewById<TextView>(R.id.tv_name).text.toString() })

        // the tab closed within the 2 s
        life.performClick()
        val fragments = activity.supportFragmentManager
        // The fragment is removed while the delayed re-enable is still pending; the test passes
        // only if that task then runs without throwing.
        fragments.beginTransaction().remove(fragments.fragments.first { it is HomeFragment }).commitNow()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    }
}
