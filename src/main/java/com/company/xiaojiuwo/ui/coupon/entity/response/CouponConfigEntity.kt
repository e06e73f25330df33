package com.company.xiaojiuwo.ui.coupon.entity.response

/**@description: 优惠券活动id*/
data class CouponConfigEntity(val activityId: String, val android: String)
