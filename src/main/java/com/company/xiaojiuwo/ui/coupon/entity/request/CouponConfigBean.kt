/*
 * Request naming the coupon activity whose configuration is fetched.
 */
package com.company.xiaojiuwo.ui.coupon.entity.request

data class CouponConfigBean(val activityId: String)
