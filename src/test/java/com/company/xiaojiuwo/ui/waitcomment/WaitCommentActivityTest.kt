/*
 * Follows a review from the to-review list to the reviewed tab and to the product's evaluation
 * list, with the stub server holding the user's orders. follow() builds each screen a tap starts
 * from the captured intent. Pausing and resuming the controller makes the to-review list reload. A
 * second test shows the list's empty text for a user with no reviews.
 */
package com.company.xiaojiuwo.ui.waitcomment

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.company.ralrotec.AppTest
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.common.manager.DataSaveManager
import com.company.xiaojiuwo.common.manager.RouterManager
import com.company.xiaojiuwo.ui.product.view.activity.ProductDetailActivity
import com.company.xiaojiuwo.ui.waitcomment.view.activity.WaitCommentActivity
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class WaitCommentActivityTest : AppTest() {

    /**
     * Text of one view in every row of the comment list; an empty view shown as the only row
     * counts too, which noReviewsShowTheEmptyText relies on.
     */
    private fun texts(activity: Activity, id: Int) =
        rows(activity.findViewById<RecyclerView>(R.id.rc_comment)).map { it.findViewById<TextView>(id).text.toString() }

    /**
     * Builds whichever activity the last tap started, from its intent, and waits for its requests
     * before returning it.
     */
    private fun follow(from: Activity): Activity {
        val intent = shadowOf(from).nextStartedActivity
        val screen = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        waitForRequests()
        return screen
    }

    @Test
    fun aSentReviewMovesTheProductToTheReviewedTab() {
        DataSaveManager.put("userId", "u-order")
        // The controller is kept so the screen can be paused and resumed after the review is sent.
        val controller = Robolectric.buildActivity(WaitCommentActivity::class.java).setup()
        val activity = controller.get()
        waitForRequests()
        assertEquals(listOf("飞天53度酱香白酒", "赤霞珠干红葡萄酒", "拉格啤酒", "浓香白酒礼盒", "白啤酒"), texts(activity, R.id.tv_name))
        rows(activity.findViewById(R.id.rc_comment))[0].performClick()
        assertEquals(ProductDetailActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        rows(activity.findViewById(R.id.rc_comment))[1].findViewById<View>(R.id.tv_add_comment).performClick()
        val add = follow(activity)
        assertEquals("赤霞珠干红葡萄酒", add.findViewById<TextView>(R.id.tv_name).text.toString())
        add.findViewById<View>(R.id.tv_submit).performClick()
        waitForRequests()
        assertEquals("请选择评分并填写评价内容", ShadowToast.getTextOfLatestToast())
        assertFalse(add.isFinishing)
        add.findViewById<RatingBar>(R.id.rating_bar).rating = 4f
        add.findViewById<EditText>(R.id.et_content).setText("果香浓郁")
        add.findViewById<View>(R.id.tv_submit).performClick()
        waitForRequests()
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast())
        assertTrue(add.isFinishing)

        // Pausing and resuming makes the screen load again, and the reviewed wine drops out of the
        // list.
        controller.pause().resume()
        waitForRequests()
        assertEquals(listOf("飞天53度酱香白酒", "拉格啤酒", "浓香白酒礼盒", "白啤酒"), texts(activity, R.id.tv_name))
        // Tab 1 lists the reviewed items; the only one is the review just sent.
        activity.findViewById<TabLayout>(R.id.tablayout).getTabAt(1)!!.select()
        waitForRequests()
        assertEquals(listOf("果香浓郁"), texts(activity, R.id.tv_content))
        rows(activity.findViewById(R.id.rc_comment))[0].performClick()
        val detail = follow(activity)
        assertEquals(listOf("赤霞珠干红葡萄酒", "4分", "果香浓郁"), listOf(R.id.tv_name, R.id.tv_score, R.id.tv_content).map { detail.findViewById<TextView>(it).text.toString() })

        // Opens the evaluation list for P2001 from the detail screen; the new review must be among
        // its rows.
        RouterManager.routerToProductEvaluationListActivity(detail, "P2001")
        val evaluations = follow(detail).findViewById<RecyclerView>(R.id.rv_evaluation)
        assertTrue(rows(evaluations).any { it.findViewById<TextView>(R.id.tv_content).text == "果香浓郁" })
    }

    @Test
    fun noReviewsShowTheEmptyText() {
        DataSaveManager.put("userId", "u-none")
        val activity = Robolectric.buildActivity(WaitCommentActivity::class.java).setup().get()
        waitForRequests()
        // With no reviews the list holds one row, the empty view, carrying this text.
        assertEquals(listOf("暂无评论内容哦~"), texts(activity, R.id.loading_no_data_text))
    }
}
