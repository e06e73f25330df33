package com.company.xiaojiuwo.ui.groupbuy.entity.response

/**
 * 拼团活动实例
 */
data class GroupBuyActivityInstanceEntity(
        val instanceId: String,
        val surplus: Int,
        val instanceBeginDate: String,
        val avatarUrl: String,
        val nickName: String,
        val instanceEndDate: String
)
