package com.company.xiaojiuwo.ui.product.entity.response

/**
 * Only enable_fetch is var, so claim state can change after parsing while other fields stay fixed.
 */
data class ProductCouponListEntity(
    val activityId: String, //活动id
    var enable_fetch: Boolean, //是否能领取
    val activityFaceValue: String, //面值
    val activityUseRule: String, //使用规则
    val activityName: String, //优惠券活动
    val activityImage: String,//活动图片URL
    val commodityId: String, //商品id
    val activityType: String, //活动类型

)
