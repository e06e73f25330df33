/*
 * Holds a page of coupons with the total and total_page counts beside the list. Only the outer
 * data class gets generated equality, because Coupon is a plain class compared by reference.
 */
package com.company.xiaojiuwo.ui.coupon.entity.response

/**
 * Nothing here ties coupons.size to total or total_page, and all three values are stored exactly
 * as given.
 */
data class MyCouponEntity(
    val coupons: List<Coupon>,
    val total: Int,
    val total_page: Int
) {
    class Coupon(
        val activity_id: String,
        val begin_date: String,
        val code: String,
        val conditionValue: Double,
        val coupon_count: Int,
        val coupon_expired_has_refund: Boolean,
        val coupon_image: String,
        val created: String,
        val end_date: String,
        val face_value: Double,
        val goods_remark: String,
        val looked: Boolean,
        val member_code: String,
        val member_id: String,
        val modified: String,
        val name: String,
        val platform_id: String,
        val platform_name: String,
        val remark: String,
        val send_platform_id: String,
        val send_platform_name: String,
        val status: String,
        val type: String,
        val type_code: String,
        val type_name: String,
        val use_rule: String,
        val within_validity_period: Boolean
    )
}
