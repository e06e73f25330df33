package com.company.xiaojiuwo.ui.topay.entity.request

import com.company.xiaojiuwo.common.manager.UserInfoManager

/**
 * @param amount 订单商品金额
 * @param couponId 优惠券活动id，查询可用优惠券时为空
 */
data class OrderCouponBean(
    val amount: String,
    val couponId: String = "",
    val userId: String = UserInfoManager.getUserId()
)
