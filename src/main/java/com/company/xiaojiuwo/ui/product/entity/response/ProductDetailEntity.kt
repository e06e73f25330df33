package com.company.xiaojiuwo.ui.product.entity.response

import java.io.Serializable

/**
 * @description - 商品详情实体
 */
data class ProductDetailEntity(
    val commodityInfo1: ProductDetailCommodityEntity,
    val sizeList: List<Size>,
    var isAddShop: String,
    val rebateSwitch: String
) : Serializable {
    //尺寸
    class Size(
        val commodityId: String,
        val commodityLabel: String,
        val commoditySize: String,
        val end: Int,
        val isNewRecord: Boolean,
        val sort: Int,
        val str: Int
    ) : Serializable
}
