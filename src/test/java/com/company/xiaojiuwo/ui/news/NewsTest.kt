/*
 * Robolectric tests for the message screens. A visitor's notification list falls back to its
 * adapter's empty view. On the news screen, a pushed broadcast shows the notification dot until
 * the notification list has been opened and the news screen resumed. The second test follows each
 * step through the intents the shadow activity records, and builds each started screen from its
 * intent. Its assertions therefore depend on the order of clicks, looper idling and pause/resume
 * cycles.
 */
package com.company.xiaojiuwo.ui.news

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.sdk.android.push.MessageReceiver
import com.chad.library.adapter.base.BaseQuickAdapter
import com.company.ralrotec.AppTest
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.common.manager.UserInfoManager
import com.company.xiaojiuwo.ui.coupon.view.activity.CouponListActivity
import com.company.xiaojiuwo.ui.login.entity.response.UserEntity
import com.company.xiaojiuwo.ui.news.view.activity.NewsActivity
import com.company.xiaojiuwo.ui.news.view.activity.NotificationListActivity
import com.qiyukf.unicorn.api.ServiceActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class NewsTest : AppTest() {

    @Test
    fun noNotificationsForAVisitor() {
        val list = Robolectric.buildActivity(NotificationListActivity::class.java).setup().get()
        // Nothing in this test logs a user in. The list's content settles only after its requests
        // finish, so the empty view is read after waiting.
        waitForRequests()
        val adapter = list.findViewById<RecyclerView>(R.id.rv_notification).adapter as BaseQuickAdapter<*, *>
        assertEquals("暂无消息", adapter.emptyView.findViewById<TextView>(R.id.loading_no_data_text).text.toString())
    }

    @Test
    fun serviceMessageAndNotificationDot() {
        val controller = Robolectric.buildActivity(NewsActivity::class.java).setup()
        val news = controller.get()
        // The dot must still be hidden right after login, so any dot seen later can only come from
        // the broadcast.
        UserInfoManager.loginComplete(news, UserEntity("U145", "小明", "13800000014", "", "UC145", "1"))
        assertFalse(news.findViewById<View>(R.id.notificationPoint).isShown)
        news.sendBroadcast(Intent(MessageReceiver.ACTION).setPackage(news.packageName).putExtra("title", "周末特惠"))
        // The broadcast is delivered through the main looper, so the looper has to be idled before
        // the receiver runs. The dot is asserted only after the following pause/resume cycle.
        shadowOf(Looper.getMainLooper()).idle()
        controller.pause().resume()
        assertTrue(news.findViewById<View>(R.id.notificationPoint).isShown)

        news.findViewById<View>(R.id.rel_serve).performClick()
        // nextStartedActivity removes one intent from the shadow's record of started activities.
        // It is read right after the click so that it returns the intent this click started.
        val intent = shadowOf(news).nextStartedActivity
        assertEquals(ServiceActivity::class.java.name, intent.component!!.className)
        val service = Robolectric.buildActivity(ServiceActivity::class.java, intent).setup().get()
        service.findViewById<EditText>(android.R.id.edit).setText("请问几点关门？")
        val root = service.window.decorView
        // The send button is found by its visible text among the touchable views of the window,
        // not by an app resource id.
        val send = root.touchables.first { it is TextView && it.text == "发送" }
        send.performClick()

        news.findViewById<View>(R.id.rel_notification).performClick()
        // After the list loads and the news screen resumes, the screen must show the sent service
        // text as its content and the dot must be cleared.
        val list = Robolectric.buildActivity(NotificationListActivity::class.java, shadowOf(news).nextStartedActivity).setup().get()
        waitForRequests()
        controller.pause().resume()
        assertEquals("请问几点关门？", news.findViewById<TextView>(R.id.tv_content).text.toString())
        assertFalse(news.findViewById<View>(R.id.notificationPoint).isShown)

        val rows = rows(list.findViewById<RecyclerView>(R.id.rv_notification))
        assertEquals(listOf("领券中心上新", "新品推荐", "优惠券到账"), rows.map { it.findViewById<TextView>(R.id.tv_title).text.toString() })
        // The first row's look button must start the coupon list screen from the list activity.
        rows[0].findViewById<View>(R.id.tv_look).performClick()
        assertEquals(CouponListActivity::class.java.name, shadowOf(list as Activity).nextStartedActivity.component!!.className)
    }
}
