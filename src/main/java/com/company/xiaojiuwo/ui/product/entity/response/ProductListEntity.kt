/*
 * Response model for a product list: a count plus commodities with id, name, photo, string prices,
 * integer stock and optional activity labels.
 */
package com.company.xiaojiuwo.ui.product.entity.response

/**
 * 商品列表，count 为总页数
 */
data class ProductListEntity(
    val count: Int,
    val commodityList: List<Commodity>
) {
    class Commodity(
        val commodityId: String,
        val commodityName: String,
        val carouselPhoto1: String,
        val price: String,
        val originalPrice1: String,
        val stock: Int,
        val activityDescribes: List<String>?
    )
}
