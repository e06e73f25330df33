package com.company.xiaojiuwo.ui.coupon.entity.request

import com.company.xiaojiuwo.common.manager.UserInfoManager

/**
 * @param couponType 0 未使用  1 已使用  2 已过期
 */
data class MyCouponBean(
    var couponType: Int,
    var pageNo: Int = 0,
    val userId: String = UserInfoManager.getUserId()
)
