package com.company.xiaojiuwo.ui.order.entity.response

/**
 * 订单配送进度
 */
data class OrderTrackEntity(
    val time: String,
    val content: String
)
