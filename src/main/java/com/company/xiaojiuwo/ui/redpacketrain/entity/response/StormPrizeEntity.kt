/*
 * One prize record, holding its coupon type, display name and rule text.
 */
package com.company.xiaojiuwo.ui.redpacketrain.entity.response

data class StormPrizeEntity(
    val couponType: String,
    val name: String,
    val rule: String
)
