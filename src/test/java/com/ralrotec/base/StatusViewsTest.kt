package com.ralrotec.base

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.company.ralrotec.AppTest
import com.ralrotec.base.manager.PageStatusManager
import com.ralrotec.base.manager.RecyclerViewStatusManager
import com.ralrotec.common.adapter.SelectAdapter
import com.ralrotec.common.entity.SelectEntity
import com.ralrotec.base.view.activity.BaseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class StatusViewsTest : AppTest() {

    class ListActivity : BaseActivity() {
        override fun setContentView(): Int = R.layout.layout_page_status
        override fun init() {}
    }

    private fun emptyTexts(view: View?): String = (view as FrameLayout).findViewById<TextView>(R.id.loading_no_data_text).text.toString()

    @Test
    fun listShowsEmptyErrorAndLoading() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val adapter = SelectAdapter()
        RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        adapter.setNewData(arrayListOf(SelectEntity("1", "a")))

        RecyclerViewStatusManager.showEmpty(activity, adapter)
        assertEquals(0, adapter.data.size)
        assertEquals(1, adapter.itemCount)
        assertEquals("暂无数据", emptyTexts(adapter.emptyView))

        RecyclerViewStatusManager.showError(activity, adapter, "网络错误")
        assertEquals("网络错误", emptyTexts(adapter.emptyView))
        assertEquals(R.mipmap.image_error, shadowOf((adapter.emptyView as FrameLayout).findViewById<ImageView>(R.id.loading_no_data_image).drawable).createdFromResId)

        RecyclerViewStatusManager.showLoading(activity, adapter)
        assertNotNull(adapter.emptyView!!.findViewById(R.id.iv_loading))
    }

    @Test
    fun pageShowsLoadingFailAndEmpty() {
        val activity = Robolectric.buildActivity(ListActivity::class.java).setup().get()
        val content = activity.findViewById<LinearLayout>(R.id.loading_no_data_layout)
        val parent = content.parent as FrameLayout
        val status = activity.findViewById<View>(android.R.id.content)

        activity.loading(content)
        assertEquals(View.GONE, content.visibility)
        assertEquals(2, parent.childCount)
        assertEquals("加载中...", (parent.getChildAt(1) as LinearLayout).findViewById<TextView>(R.id.loading_no_data_text).text.toString())

        activity.loadingFail(content, "门店已关闭")
        assertEquals("门店已关闭", (parent.getChildAt(1) as LinearLayout).findViewById<TextView>(R.id.loading_no_data_text).text.toString())

        activity.loadingSuccess(content)
        assertEquals(View.VISIBLE, content.visibility)
        assertEquals(View.GONE, parent.getChildAt(1).visibility)

        val other = View(activity)
        parent.addView(other)
        PageStatusManager.showEmpty(activity, "暂无活动", R.mipmap.image_empty, other)
        assertEquals(View.GONE, other.visibility)
        assertEquals("暂无活动", status.findViewById<TextView>(R.id.loading_no_data_text).text.toString())
    }
}
