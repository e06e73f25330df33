package com.company.xiaojiuwo.ui.cutpriceorder.entity.request

/**
 * 砍价订单列表：state 1已参加 2待付款 3待使用 4已使用
 */
data class CutPriceBean(var state: Int = 1, var pageNo: Int = 1, var userId: String = "")
