package com.company.xiaojiuwo.ui.order.entity.request

/**
 * 订单列表
 * @param state all 全部  unpaid 待付款  waitshipments 待发货  unconfirmed 待收货  completed 已完成  returnOrder 售后/退款  canceled 已取消
 */
data class OrderListBean(
    var state: String = "all",
    var pageNo: Int = 1,
    var userId: String = ""
)
