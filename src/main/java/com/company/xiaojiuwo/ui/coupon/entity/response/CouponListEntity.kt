/*
 * Wraps a list of Activity records. Equality and copy are generated only for this outer data
 * class, because Activity is a plain class compared by reference.
 */
package com.company.xiaojiuwo.ui.coupon.entity.response

data class CouponListEntity(
    val activities: List<Activity>
) {
    /**
     * Only user_enable_fetch is a var, so it is the one field that can change after construction.
     */
    class Activity(
        val activity_id: String,
        val activity_total: Int,
        val begin_date: String,
        /*优惠券图片*/
        val coupon_image: String,
        val coupon_name: String,
        val coupon_remark: String,
        val coupon_type: String,
        val dispatch_total: Int,
        /*已发放百分比*/
        val dispatch_total_rate: Double,
        /*是否可以领取*/
        val enable_fetch: Boolean,
        val end_date: String,
        val face_value: Double,
        /*是否剩余优惠券*/
        val surplus: Boolean,
        val use_rule: String,
        /*内部使用*/
        var user_enable_fetch: Boolean
    )
}
