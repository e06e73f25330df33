/*
 * Request naming the coupon activity whose detail is fetched.
 */
package com.company.xiaojiuwo.ui.coupon.entity.request

data class CouponActivityDetailBean(val activityId: String)
