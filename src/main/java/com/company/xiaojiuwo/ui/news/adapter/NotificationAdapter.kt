/*
 * Binds each notification's time, title and content into item_notification. The look button is
 * registered as a child click, and the hosting list decides what that click does.
 */
package com.company.xiaojiuwo.ui.news.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.ui.news.entity.response.NotificationListEntity

/**
 * 通知列表，"查看详情"打开通知配置的页面
 */
class NotificationAdapter : BaseQuickAdapter<NotificationListEntity.Notification, BaseViewHolder>(R.layout.item_notification) {

    override fun convert(helper: BaseViewHolder?, item: NotificationListEntity.Notification?) {
        helper?.setText(R.id.tv_time, item?.time)
        helper?.setText(R.id.tv_title, item?.title)
        helper?.setText(R.id.tv_content, item?.content)
        helper?.addOnClickListener(R.id.tv_look)
    }
}
