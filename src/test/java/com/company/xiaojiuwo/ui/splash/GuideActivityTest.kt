/*
 * Walks the three guide pages, setting each without animation. On each page it checks the
 * description text and that only that page's dot has the selected drawable. On the last page the
 * indicator row is gone and the go button shows. Tapping that button stores the is_not_first flag,
 * starts the main screen and finishes the guide.
 */
package com.company.xiaojiuwo.ui.splash

import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.company.ralrotec.AppTest
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.common.manager.DataSaveManager
import com.company.xiaojiuwo.ui.splash.view.activity.GuideActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class GuideActivityTest : AppTest() {

    private val main = "com.company.xiaojiuwo.ui.main.view.activity.MainActivity"

    @Test
    fun pagesShowTheirTextsAndDotsAndGoOpensMain() {
        val activity = Robolectric.buildActivity(GuideActivity::class.java).setup().get()
        val pager = activity.findViewById<ViewPager2>(R.id.vp_splash)
        assertEquals(3, pager.adapter!!.itemCount)
        val dots = listOf(R.id.v1, R.id.v2, R.id.v3).map { activity.findViewById<View>(it) }
        listOf("百家门店，一键下单", "品质保证，酒真不贵", "生活优选，应有尽有").forEachIndexed { page, text ->
            pager.setCurrentItem(page, false)
            assertEquals(text, activity.findViewById<TextView>(R.id.tv_desc).text.toString())
            dots.forEachIndexed { index, dot ->
                val expected = if (index == page) R.drawable.splasn_select else R.drawable.splasn_unselect
                // createdFromResId on the drawable's shadow gives the resource the background was
                // made from; on page 1, for example, dot v2 must come from splasn_select and dots
                // v1 and v3 from splasn_unselect.
                assertEquals(expected, shadowOf(dot.background).createdFromResId)
            }
        }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.ll_indicator).visibility)
        val go = activity.findViewById<TextView>(R.id.tv_go)
        assertEquals(View.VISIBLE, go.visibility)
        go.performClick()
        assertTrue(DataSaveManager.getBoolean("is_not_first"))
        assertEquals(main, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
