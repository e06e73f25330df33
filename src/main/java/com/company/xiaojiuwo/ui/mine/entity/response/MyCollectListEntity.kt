/*
 * Followed-goods page; each Item feeds one MyCollectAdapter row.
 */
package com.company.xiaojiuwo.ui.mine.entity.response

/**
 * 关注的商品
 */
data class MyCollectListEntity(val items: List<Item>) {
    data class Item(
        val commodityId: String,
        val commodityName: String,
        val commoditySize: String,
        val carouselPhoto1: String,
        val price: String
    )
}
