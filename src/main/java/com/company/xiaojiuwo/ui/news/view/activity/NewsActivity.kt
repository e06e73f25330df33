/*
 * Shows a message hub with the latest customer-service message and a notification dot, and sends
 * taps either to the service page or to the notification list. Both views are refilled in
 * onResume, not init, so they update each time the screen comes back to the front. The dot reads
 * the saved "notification" flag, which NotificationListActivity sets to false after a successful
 * load.
 */
package com.company.xiaojiuwo.ui.news.view.activity

import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.common.manager.CustomerServiceManager
import com.company.xiaojiuwo.common.manager.DataSaveManager
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.common.manager.TitleBarManager

class NewsActivity : BaseActivity() {

    override fun setContentView() = R.layout.activity_news

    override fun init() {
    }

    override fun onResume() {
        super.onResume()
        // Read on every resume, so a message received while the service page was open shows on
        // return.
        findViewById<TextView>(R.id.tv_content).text = CustomerServiceManager.getLastMessage()

        findViewById<View>(R.id.notificationPoint).apply {
            // GONE rather than INVISIBLE removes the dot's space; it shows only while the saved
            // flag is true.
            visibility = if (DataSaveManager.getBoolean("notification")) View.VISIBLE else View.GONE
        }
    }

    override fun setListener() {
        super.setListener()
        TitleBarManager.backListener(findViewById(R.id.toolbar)) {
            finish()
        }

        findViewById<RelativeLayout>(R.id.rel_serve).also {
            it.setOnClickListener {
                CustomerServiceManager.openServicePage(this, "客服", "NewsActivity", "消息中心", null)
            }
        }
        findViewById<RelativeLayout>(R.id.rel_notification).also {
            it.setOnClickListener {
                startActivity(Intent(this@NewsActivity, NotificationListActivity::class.java))
            }
        }
    }
}
