package com.company.xiaojiuwo.ui.topay.entity.request

import com.company.xiaojiuwo.common.manager.UserInfoManager

/**
 * @param payType 01 配送订单 31 自提订单 12 拼团订单
 */
data class OrderPayBean(
    val orderId: String,
    val payType: String,
    val column7: String,
    val userId: String = UserInfoManager.getUserId()
)
