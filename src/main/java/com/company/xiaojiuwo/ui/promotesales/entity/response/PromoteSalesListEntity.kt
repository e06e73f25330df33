/*
 * Paged promotion response. Comm and CommodityJoin implement Serializable so an item can pass
 * through an intent extra, which the product detail screen reads.
 */
package com.company.xiaojiuwo.ui.promotesales.entity.response

import java.io.Serializable

/**
 * 促销商品列表
 */
data class PromoteSalesListEntity(
    val totalPage: Int,
    val commList: List<Comm>
) {
    data class Comm(
        val commodityId: String,
        val activityPrice: String,
        val commodityJoin: CommodityJoin
    ) : Serializable

    data class CommodityJoin(
        val commodityName: String,
        val retailPrice: String,
        val commodityThumb: String = ""
    ) : Serializable
}
