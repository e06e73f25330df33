/*
 * Response with the new-user exclusive commodities, each carrying thumbnail, name, size,
 * astrictPriceApp and price as strings.
 */
package com.company.xiaojiuwo.ui.newuser.entity.response

/**
 * 新人专享商品
 */
data class NewUserCommodityListEntity(val commodityList: List<Commodity>) {
    data class Commodity(
        val commodityId: String,
        val commodityThumb: String,
        val commodityName: String,
        val commoditySize: String,
        val astrictPriceApp: String,
        val price: String
    )
}
