/*
 * Response data class holding a single birthdayCoupon boolean flag.
 */
package com.company.xiaojiuwo.ui.vip.entity.response

data class VipBirthdayCouponCheckEntity(
    var birthdayCoupon: Boolean
)
