/*
 * Holds one page of gift card orders plus the total page count; the detail request returns a
 * single Order.
 */
package com.company.xiaojiuwo.ui.mygiftcard.entity.response

/**
 * 我的礼品卡
 */
data class MyGiftEntity(val totalPage: Int, val orders: List<Order>) {
    /**
     * List rows and the detail response both use this same shape.
     */
    data class Order(
        val id: String,
        val orderId: String,
        val state: String,
        val sendCardName: String,
        val commodityName: String,
        val faceValue: String,
        val endDate: String
    )
}
