/*
 * Tests the two city pickers: the grouped list, whose province headers fold and unfold their city
 * lists, and the older flat list. Both are launched with setup, given time for their requests, and
 * checked to store the tapped city in CityInfoManager and return it as the activity result with
 * the city and cityId extras.
 */
package com.company.xiaojiuwo.ui.selectshop

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.company.ralrotec.AppTest
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.common.manager.CityInfoManager
import com.company.xiaojiuwo.ui.selectshop.view.activity.SelectCityActivity
import com.company.xiaojiuwo.ui.selectshop.view.activity.SelectCityOldActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class SelectCityActivityTest : AppTest() {

    @Test
    fun provincesFoldAndACityTapReturnsIt() {
        val activity = Robolectric.buildActivity(SelectCityActivity::class.java).setup().get()
        waitForRequests()
        val list = activity.findViewById<RecyclerView>(R.id.rc_city)
        // The first group is the all-cities group, and it opens expanded, so its toggle reads
        // collapse.
        var group = rows(list)[0]
        assertEquals("全部", group.findViewById<TextView>(R.id.tv_province).text.toString())
        assertEquals("收起", group.findViewById<TextView>(R.id.tv_fold).text.toString())
        group.findViewById<View>(R.id.rl_province).performClick()
        // The row is looked up again after each click instead of reusing the old view, since the
        // adapter may rebind or replace it.
        group = rows(list)[0]
        assertEquals("展开", group.findViewById<TextView>(R.id.tv_fold).text.toString())
        assertEquals(View.GONE, group.findViewById<View>(R.id.ll_city).visibility)
        group.findViewById<View>(R.id.rl_province).performClick()
        group = rows(list)[0]

        // The cities sit in a RecyclerView nested in the group row, in the order given.
        val cities = rows(group.findViewById(R.id.rv_city))
        assertEquals(listOf("武汉市", "宜昌市", "长沙市"), cities.map { it.findViewById<TextView>(R.id.tv_city).text.toString() })
        cities[2].performClick()
        // One tap both saves the city id and finishes with RESULT_OK, with the same id repeated in
        // the result intent.
        assertEquals("430100", CityInfoManager.getCityId())
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("长沙市", shadowOf(activity).resultIntent.getStringExtra("city"))
        assertEquals("430100", shadowOf(activity).resultIntent.getStringExtra("cityId"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun oldListMarksTheCurrentCityAndReturnsTheTappedOne() {
        // The name is saved before launch, so the list can mark that city as the current one when
        // it first binds.
        CityInfoManager.saveCityName("宜昌市")
        val activity = Robolectric.buildActivity(SelectCityOldActivity::class.java).setup().get()
        waitForRequests()
        val rows = rows(activity.findViewById(R.id.rc_city))
        // Only the saved city's location icon is visible; the others are INVISIBLE rather than
        // GONE.
        assertEquals(listOf(View.INVISIBLE, View.VISIBLE, View.INVISIBLE), rows.map { it.findViewById<View>(R.id.iv_location).visibility })
        rows[0].performClick()
        assertEquals("420100", shadowOf(activity).resultIntent.getStringExtra("cityId"))
        assertEquals("武汉市", CityInfoManager.getCityName())
    }
}
