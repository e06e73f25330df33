/*
 * Paged bargain order list; orders may be null, so callers have to handle a missing list.
 */
package com.company.xiaojiuwo.ui.cutpriceorder.entity.response

/**
 * 砍价订单列表
 */
data class CutPriceEntity(val totalPage: Int, val orders: List<Order>?) {
    data class Order(
        val orderId: String,
        val commName: String,
        val commPhoto: String,
        val price: String,
        val state: Int
    )
}
