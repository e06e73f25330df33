package com.company.xiaojiuwo.ui.groupbuy.entity.response

/**
 * 拼团详情
 */
data class GroupBuyDetailEntity(
        val commoditySize: String,
        val carouselPhoto3: String,
        val carouselPhoto2: String,
        val activityImage: String,
        val personnelLimit: Int,
        val commodityId: String,
        val activityInfo: String,
        val soldOut: Int,
        val commodityPrice: Float,
        val detailPhoto3: String,
        val activityId: String,
        val detailPhoto4: String,
        val detailPhoto1: String,
        val detailPhoto2: String,
        val activityPrice: Float,
        val detailPhoto5: String,
        val carouselPhoto1: String,
        val activityRemark: String,
        val commodityName: String
)
