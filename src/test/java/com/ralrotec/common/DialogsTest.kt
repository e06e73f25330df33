package com.ralrotec.common

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.company.ralrotec.AppTest
import com.ralrotec.base.listener.OnConfirmClickListener
import com.ralrotec.common.entity.SelectEntity
import com.ralrotec.common.view.dialog.CommonDialog
import com.ralrotec.common.view.dialog.SelectBottomSheetDialog
import com.ralrotec.common.view.dialog.TextBottomSheetDialog
import com.ralrotec.common.view.dialog.TextDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

class DialogsTest : AppTest() {

    private val activity: Activity by lazy {
        Robolectric.buildActivity(Activity::class.java).setup().get().apply { setTheme(com.company.ralrotec.R.style.AppTheme) }
    }

    private fun latest() = ShadowDialog.getLatestDialog()
    private fun text(id: Int) = latest().findViewById<TextView>(id)

    @Test
    fun commonDialogShowsItsTextsAndRunsTheListeners() {
        val clicks = ArrayList<String>()
        CommonDialog.start(activity, "标题", "确定", "取消", { clicks.add("confirm") }, { clicks.add("cancel") })
        assertEquals(View.GONE, text(R.id.tv_message).visibility)
        assertEquals(View.VISIBLE, latest().findViewById<View>(R.id.view_divider).visibility)
        text(R.id.tv_cancel).performClick()
        assertFalse(latest().isShowing)

        CommonDialog.start(activity, "标题", "一段说明", "知道了")
        assertEquals("一段说明", text(R.id.tv_message).text.toString())
        assertEquals(View.GONE, text(R.id.tv_cancel).visibility)
        assertEquals(View.GONE, latest().findViewById<View>(R.id.view_divider).visibility)

        CommonDialog.start(activity, "选择门店", "", "最近门店", "默认", isCancelable = false, needClose = false,
            onConfirmClickListener = { clicks.add("near") }, onCancelClickListener = null)
        latest().onBackPressed()
        assertTrue(latest().isShowing)
        text(R.id.tv_confirm).performClick()
        assertFalse(latest().isShowing)
        assertEquals(listOf("cancel", "near"), clicks)
    }

    @Test
    fun textDialogsShowTitleAndTextAndClose() {
        TextDialog.start(activity, "规则", "规则内容")
        assertEquals("规则内容", text(R.id.tv_message).text.toString())
        latest().findViewById<View>(R.id.iv_close).performClick()
        assertFalse(latest().isShowing)

        TextBottomSheetDialog.start(activity, "活动规则", "底部规则内容")
        assertEquals("活动规则", text(R.id.tv_title).text.toString())
        assertEquals("底部规则内容", text(R.id.tv_message).text.toString())
        latest().findViewById<View>(R.id.iv_close).performClick()
        assertFalse(latest().isShowing)
    }

    @Test
    fun selectSheetMarksOnlyThePickedItem() {
        val items = listOf(SelectEntity("1", "自提", true), SelectEntity("2", "配送"))
        var picked: SelectEntity? = null
        SelectBottomSheetDialog.start(activity, "", items, OnConfirmClickListener { picked = it })
        assertEquals(View.GONE, text(R.id.tv_title).visibility)
        val list = latest().findViewById<RecyclerView>(R.id.rv_select)
        list.measure(0, 0); list.layout(0, 0, 800, 800)
        ShadowLooper.idleMainLooper()
        (list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.tv_name)).also {
            assertEquals("配送", it.text.toString())
            it.performClick()
        }
        assertEquals("2", picked!!.id)
        assertEquals(listOf(false, true), items.map { it.isSelected })
        assertFalse(latest().isShowing)
    }
}
