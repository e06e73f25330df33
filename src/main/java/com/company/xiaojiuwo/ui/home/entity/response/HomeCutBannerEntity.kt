/*
 * Bargain list for the home page; each Cut feeds HomeCutPriceAdapter.
 */
package com.company.xiaojiuwo.ui.home.entity.response

/**
 * 首页砍价商品
 */
data class HomeCutBannerEntity(val cutList: List<Cut>) {
    /**
     * activityId and commodityId go to the bargain detail route on tap.
     */
    class Cut(
        val activityId: String,
        val commodityId: String,
        val commodityName: String,
        val carouselPhoto1: String,
        val price: String,
        val cutPrice: String
    )
}
