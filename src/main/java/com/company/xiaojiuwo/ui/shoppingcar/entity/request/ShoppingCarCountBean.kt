/*
 * Request identifying the current user and shop, used for both the cart count and the cart query.
 */
package com.company.xiaojiuwo.ui.shoppingcar.entity.request

import com.company.xiaojiuwo.common.manager.ShopInfoManager
import com.company.xiaojiuwo.common.manager.UserInfoManager

data class ShoppingCarCountBean(
    val userId: String = UserInfoManager.getUserId(),
    val shopId: String = ShopInfoManager.getShopId()
)
