package com.company.xiaojiuwo.ui.shoppingcar.entity.request

import com.company.xiaojiuwo.common.manager.ShopInfoManager
import com.company.xiaojiuwo.common.manager.UserInfoManager

/**
 * @param shoppingCartIds 购物车id，逗号分隔
 * @param isSelect 1选中 2取消选中
 */
data class ShoppingCarSelectBean(
    val shoppingCartIds: String,
    val isSelect: String,
    val userId: String = UserInfoManager.getUserId(),
    val shopId: String = ShopInfoManager.getShopId()
)
