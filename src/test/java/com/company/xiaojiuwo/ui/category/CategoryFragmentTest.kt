/*
 * Exercises the category fragment in a bare Robolectric activity against the stub server: tabs,
 * second-level rows, sort and filter bars, paging, opening detail and search, and a category id
 * pushed through LiveDataManager. The setup saves the default shop, attaches the fragment
 * synchronously and waits, so every test starts with the first tab's products loaded. The helpers
 * read row texts from a RecyclerView by view id. Each interaction is followed by waitForRequests
 * so that assertions see answered data rather than the previous list.
 */
package com.company.xiaojiuwo.ui.category

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.company.ralrotec.AppTest
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.common.manager.LiveDataManager
import com.company.xiaojiuwo.common.manager.ShopInfoManager
import com.company.xiaojiuwo.config.Constant
import com.company.xiaojiuwo.ui.category.view.fragment.CategoryFragment
import com.company.xiaojiuwo.ui.product.view.activity.ProductDetailActivity
import com.company.xiaojiuwo.ui.product.view.activity.ProductSearchActivity
import com.google.android.material.tabs.TabLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubserver.StubFaults

class CategoryFragmentTest : AppTest() {

    private lateinit var activity: AppCompatActivity

    @Before
    fun openTheTab() {
        // Saved before the fragment exists, so anything the fragment reads from the shop manager
        // while it is created already finds the default shop.
        ShopInfoManager.saveShopInfo(Constant.DEFAULT_SHOP)
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // commitNow attaches the fragment synchronously, so the findViewById calls that follow
        // find its views; a plain commit would defer this to a later looper pass.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, CategoryFragment()).commitNow()
        waitForRequests()
    }

    /**
     * Reads, in order, the text of the given TextView in each row that rows() returns for the list
     * with the given id.
     */
    private fun names(id: Int, text: Int) = rows(activity.findViewById<RecyclerView>(id)).map { it.findViewById<TextView>(text).text.toString() }
    private fun products() = names(R.id.rv_commodity, R.id.tv_name)
    /**
     * Waiting after the click makes sure any request the click starts has been answered before the
     * caller asserts.
     */
    private fun click(id: Int) {
        activity.findViewById<View>(id).performClick()
        waitForRequests()
    }

    private fun selectTab(position: Int) {
        // The !! fails the test with a NullPointerException when there is no tab at that position.
        activity.findViewById<TabLayout>(R.id.tablayout).getTabAt(position)!!.select()
        waitForRequests()
    }

    @Test
    fun showsTabsLabelsDeliveryAndTheFirstCategory() {
        val tabs = activity.findViewById<TabLayout>(R.id.tablayout)
        assertEquals(listOf("白酒", "葡萄酒", "啤酒", "酒具"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals("30分钟为您送上放心酒！", activity.findViewById<TextView>(R.id.search_view).text.toString())
        assertEquals(listOf("热销", "送礼", "新品"), names(R.id.rv_commodity_label, R.id.tv_label))
        assertEquals(listOf("全部", "酱香型", "浓香型"), names(R.id.rv_second_classify, R.id.tv_name))
        // The same product name appears twice, so the comparison checks order and duplicates, not
        // just membership.
        assertEquals(listOf("飞天53度酱香白酒", "浓香白酒礼盒", "飞天53度酱香白酒"), products())
    }

    @Test
    fun tabsAndSecondLevelRowsLoadTheirProducts() {
        selectTab(1)
        assertEquals(listOf("赤霞珠干红葡萄酒", "霞多丽干白葡萄酒"), products())
        // Index 2 is the third second-level row of tab 1; selecting it narrows the two wines to
        // one and marks that row selected.
        rows(activity.findViewById(R.id.rv_second_classify))[2].performClick()
        waitForRequests()
        assertEquals(listOf("霞多丽干白葡萄酒"), products())
        assertTrue(rows(activity.findViewById(R.id.rv_second_classify))[2].isSelected)

        // the answer for an earlier tab comes last and is dropped
        StubFaults.firstAnswerLate("category/second") {
            // The 100 ms sleep lets tab 0's delayed request go out before tab 2 is selected, so
            // tab 0's answer arrives after tab 2's answer.
            activity.findViewById<TabLayout>(R.id.tablayout).getTabAt(0)!!.select()
            Thread.sleep(100)
            selectTab(2)
        }
        // Tab 2's rows are still shown, so the late answer for tab 0 did not replace them.
        assertEquals(listOf("全部", "国产啤酒", "进口啤酒"), names(R.id.rv_second_classify, R.id.tv_name))
        assertTrue(products().contains("进口小麦啤酒"))
    }

    @Test
    fun sortsAndFiltersReloadTheList() {
        selectTab(2)
        assertTrue(products().contains("进口小麦啤酒"))
        // The stock filter removes this product from tab 2's list.
        click(R.id.rl_has_good)
        assertFalse(products().contains("进口小麦啤酒"))
        selectTab(0)
        // The first price click puts the gift box first, the second puts it last, so repeated
        // clicks switch between the two directions.
        click(R.id.rl_price)
        assertEquals(listOf("浓香白酒礼盒", "飞天53度酱香白酒", "飞天53度酱香白酒"), products())
        click(R.id.rl_price)
        assertEquals(listOf("飞天53度酱香白酒", "飞天53度酱香白酒", "浓香白酒礼盒"), products())
        click(R.id.rl_hot)
        assertEquals("浓香白酒礼盒", products()[0])

        // Choosing a label sends nothing on its own; tv_sure applies it in the click below, which
        // is why no wait follows here.
        rows(activity.findViewById(R.id.rv_commodity_label))[1].performClick()
        click(R.id.tv_sure)
        assertEquals(2, products().size)
        click(R.id.reset)
        // Reset clears the selected state of every label row.
        assertFalse(rows(activity.findViewById(R.id.rv_commodity_label)).any { it.isSelected })

    }

    @Test
    fun refreshAndLoadMoreUntilTheLastPage() {
        selectTab(2)
        val list = activity.findViewById<RecyclerView>(R.id.rv_commodity)
        val refresh = activity.findViewById<SmartRefreshLayout>(R.id.refresh)
        // The first page holds 10 items, one load-more adds the remaining 2, a second load-more
        // adds nothing, and a refresh goes back to the first 10.
        assertEquals(10, list.adapter!!.itemCount)
        refresh.autoLoadMore()
        waitForRequests()
        assertEquals(12, list.adapter!!.itemCount)
        refresh.autoLoadMore()
        waitForRequests()
        assertEquals(12, list.adapter!!.itemCount)
        refresh.autoRefresh()
        waitForRequests()
        assertEquals(10, list.adapter!!.itemCount)
        assertFalse(refresh.isRefreshing)
    }

    @Test
    fun aProductOpensItsDetailAndTheBoxOpensSearch() {
        rows(activity.findViewById(R.id.rv_commodity))[1].performClick()
        // nextStartedActivity removes the intent it returns, so the later call sees only the
        // search screen's intent.
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(ProductDetailActivity::class.java.name, detail.component!!.className)
        assertEquals("P1003", detail.getStringExtra("commodityId"))
        activity.findViewById<View>(R.id.search_view).performClick()
        assertEquals(ProductSearchActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun aPushedCategorySelectsItsTab() {
        // C3 selects tab index 2, the third tab, and loads its second-level rows.
        LiveDataManager.postFirstClassifyId("C3")
        waitForRequests()
        assertEquals(2, activity.findViewById<TabLayout>(R.id.tablayout).selectedTabPosition)
        assertEquals(listOf("全部", "国产啤酒", "进口啤酒"), names(R.id.rv_second_classify, R.id.tv_name))
        click(R.id.rl_has_good)
        assertFalse(products().contains("进口小麦啤酒"))
        // Posting the same id again reloads the list without the stock filter, so the filtered-out
        // product comes back.
        LiveDataManager.postFirstClassifyId("C3")
        waitForRequests()
        assertTrue(products().contains("进口小麦啤酒"))
    }

    @Test
    fun searchListsMatchesAndRemembersTheWord() {
        // The search screen is built on its own, and its hot words are read after its first
        // requests finish.
        val search = Robolectric.buildActivity(ProductSearchActivity::class.java).setup().get()
        waitForRequests()
        assertEquals(listOf("白酒", "啤酒", "葡萄酒"), rows(search.findViewById(R.id.rv_hot)).map { it.findViewById<TextView>(R.id.tv_label).text.toString() })
        val box = search.findViewById<EditText>(R.id.et_keyword)
        box.setText("葡萄酒")
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitForRequests()
        assertEquals(listOf("赤霞珠干红葡萄酒", "霞多丽干白葡萄酒"),
            rows(search.findViewById(R.id.rv_product)).map { it.findViewById<TextView>(R.id.tv_name).text.toString() })

        // A second instance lists the searched word first in its history, so the word outlives the
        // activity that searched it.
        val again = Robolectric.buildActivity(ProductSearchActivity::class.java).setup().get()
        waitForRequests()
        assertEquals("葡萄酒", rows(again.findViewById(R.id.rv_history))[0].findViewById<TextView>(R.id.tv_label).text.toString())
    }
}
