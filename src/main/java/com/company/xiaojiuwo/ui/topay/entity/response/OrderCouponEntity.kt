/*
 * Pairs a coupon flag with couponAmt, kept as an unparsed String.
 */
package com.company.xiaojiuwo.ui.topay.entity.response

data class OrderCouponEntity(
    val couponAmt: String,
    val coupon: Boolean

)
