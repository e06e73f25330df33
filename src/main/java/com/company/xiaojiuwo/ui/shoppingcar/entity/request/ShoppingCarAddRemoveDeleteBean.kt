package com.company.xiaojiuwo.ui.shoppingcar.entity.request

/**
 * Cart change request. All fields are strings, and type defaults to "1".
 */
data class ShoppingCarAddRemoveDeleteBean(
        var shoppingCartId: String,
        var commoditySize: String,
        var number: String = "",
        var type: String = "1",
        var returnMoneyUserId: String = ""
)
