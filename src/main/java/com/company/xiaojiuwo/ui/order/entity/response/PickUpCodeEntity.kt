package com.company.xiaojiuwo.ui.order.entity.response

/**
 * 取货码及取货门店
 */
data class PickUpCodeEntity(
    val pickUpCode: String,
    val shopName: String,
    val shopAddress: String,
    val tel: String
)
