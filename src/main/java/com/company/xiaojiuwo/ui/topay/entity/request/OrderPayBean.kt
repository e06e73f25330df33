package com.company.xiaojiuwo.ui.topay.entity.request

import com.company.xiaojiuwo.common.manager.UserInfoManager

/**
 * @param orderType 01 配送订单 31 自提订单 12 拼团订单
 */
data class OrderPayBean(
    val orderId: String,
    val orderType: String,
    val column7: String,
    val userId: String = UserInfoManager.getUserId()
)
