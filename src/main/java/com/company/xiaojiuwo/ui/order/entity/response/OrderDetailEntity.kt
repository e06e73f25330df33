package com.company.xiaojiuwo.ui.order.entity.response

/**
 * 订单详情
 */
data class OrderDetailEntity(val orderId: String)
