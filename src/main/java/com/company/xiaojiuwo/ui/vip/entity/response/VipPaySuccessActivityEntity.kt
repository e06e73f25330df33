package com.company.xiaojiuwo.ui.vip.entity.response

/**
 * 开通会员后可选的活动
 */
data class VipPaySuccessActivityEntity(
    val activityId: String,
    val name: String,
    var selected: Boolean
)
