/*
 * Immutable holder of a coupon's detail text fields, with its dates kept as unparsed strings.
 */
package com.company.xiaojiuwo.ui.coupon.entity.response

data class CouponDetailEntity(
    val end_date: String,
    val goods_remark: String,
    val begin_date: String,
    val name: String,
    val remark: String,
    val use_rule: String,
    val image: String
)
