package com.company.xiaojiuwo.ui.shoppingcar.entity.request

import com.company.xiaojiuwo.common.manager.ShopInfoManager
import com.company.xiaojiuwo.common.manager.UserInfoManager

/**
 * @param frozenCount 去凑单商品数量
 */
data class AddShoppingCarBean(
    val commodityId: String,
    val amount: Int,
    val frozenCount: Int,
    val userId: String = UserInfoManager.getUserId(),
    val shopId: String = ShopInfoManager.getShopId()
)
