package com.company.xiaojiuwo.ui.news.entity.request

import com.company.xiaojiuwo.common.manager.UserInfoManager

/**
 * 通知列表，pageNo从0开始
 */
data class NotificationListBean(val customerType: String, val pageNo: String, val userId: String = UserInfoManager.getUserId())
