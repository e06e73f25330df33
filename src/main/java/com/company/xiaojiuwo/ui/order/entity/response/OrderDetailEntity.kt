package com.company.xiaojiuwo.ui.order.entity.response

/**
 * 订单详情
 * @param address 配送地址，门店自提时为空
 */
data class OrderDetailEntity(
    val orderId: String,
    val stateName: String,
    val orderDate: String,
    val deliveryType: String,
    val address: String?,
    val shopName: String,
    val shopAddress: String,
    val comms: List<OrderListEntity.Comm>,
    val goodsTotal: String,
    val freight: String,
    val realTotal: String
)
