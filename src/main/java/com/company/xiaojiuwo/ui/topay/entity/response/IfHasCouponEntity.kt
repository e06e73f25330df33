/*
 * Models one page of coupons plus the counts page, page_size, total and total_page; coupon amounts
 * are Doubles, dates stay Strings.
 */
package com.company.xiaojiuwo.ui.topay.entity.response

data class IfHasCouponEntity(
    val coupons: List<Coupon>,
    val page: Int,
    val page_size: Int,
    val total: Int,
    val total_page: Int
){
    /**
     * A plain class, not data, so Coupons compare by identity.
     */
    class Coupon(
        val activity_id: String,
        val begin_date: String,
        val code: String,
        val coupon_count: Int,
        val coupon_expired_has_refund: Boolean,
        val end_date: String,
        val face_value: Double,
        val fav_amount: Double,
        val looked: Boolean,
        val name: String,
        val platform_id: String,
        val platform_name: String,
        val send_platform_id: String,
        val useable: Boolean
    )
}
