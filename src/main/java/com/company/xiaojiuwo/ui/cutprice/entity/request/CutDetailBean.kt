package com.company.xiaojiuwo.ui.cutprice.entity.request

import com.company.xiaojiuwo.common.manager.UserInfoManager

/**
 * 砍价详情：订单的砍价（orderId），或活动商品的砍价（activityId、commId）
 */
data class CutDetailBean(
    val orderId: String,
    val activityId: String,
    val commId: String,
    val userId: String = UserInfoManager.getUserId()
)
