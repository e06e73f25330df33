/*
 * Carries a cart id and size with optional quantity, type and returnMoneyUserId. userId and shopId
 * default to values read from the user and shop managers whenever an instance is built.
 */
package com.company.xiaojiuwo.ui.shoppingcar.entity.request

import com.company.xiaojiuwo.common.manager.ShopInfoManager
import com.company.xiaojiuwo.common.manager.UserInfoManager

data class ShoppingCarAddRemoveDeleteBean(
        var shoppingCarId: String,
        var commoditySize: String,
        var shopCarQty: String = "",
        var type: String = "1",
        var returnMoneyUserId: String = "",
        val userId: String = UserInfoManager.getUserId(),
        val shopId: String = ShopInfoManager.getShopId()
)
