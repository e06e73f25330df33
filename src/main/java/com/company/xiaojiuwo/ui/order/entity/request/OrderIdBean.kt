package com.company.xiaojiuwo.ui.order.entity.request

data class OrderIdBean(val orderId: String)
