/*
 * On each push notification, stores true under the "notification" key in DataSaveManager and
 * ignores the title and summary.
 */
package com.company.xiaojiuwo.common.manager

import android.content.Context
import com.alibaba.sdk.android.push.MessageReceiver

/**
 * 收到推送通知后，消息中心显示通知红点
 */
class PushMessageReceiver : MessageReceiver() {

    override fun onNotification(context: Context, title: String?, summary: String?) {
        DataSaveManager.put("notification", true)
    }
}
