package com.company.xiaojiuwo.ui.waitcomment.entity.request

import com.company.xiaojiuwo.common.manager.UserInfoManager

/**
 * 发表评价
 * @param score 1-5分
 */
data class AddCommentBean(
    val orderId: String,
    val commodityId: String,
    val score: String,
    val content: String,
    val userId: String = UserInfoManager.getUserId()
)
