package com.company.xiaojiuwo.ui.news.entity.response

/**
 * 通知列表
 */
data class NotificationListEntity(val list: List<Notification>) {
    /**
     * @param extraParam 点击后的页面配置
     */
    data class Notification(
        val title: String,
        val content: String,
        val time: String,
        val extraParam: String
    )
}
