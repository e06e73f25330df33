/*
 * One page of orders with the total page count. Each Order carries its commodities as Comm items,
 * and OrderDetailEntity reuses Comm.
 */
package com.company.xiaojiuwo.ui.order.entity.response

/**
 * 订单列表
 */
data class OrderListEntity(
    val totalPage: Int,
    val orders: List<Order>
) {
    /**
     * @param deliveryType 7 门店自提，其他 配送
     * @param orderState 同OrderListBean的state
     */
    class Order(
        val orderId: String,
        val orderState: String,
        val stateName: String,
        val orderDate: String,
        val deliveryType: String,
        val column7: String,
        val realTotal: String,
        val shopName: String,
        val comms: List<Comm>
    )

    /**
     * num is an Int so list rows can sum quantities; price stays a string.
     */
    class Comm(
        val commodityId: String,
        val commodityName: String,
        val commodityPhoto: String,
        val spec: String,
        val num: Int,
        val price: String
    )
}
