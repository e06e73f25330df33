/*
 * Purchase-limit check sent before ordering. Each item carries its count as a string, and userId
 * and shopId default to the current user and shop.
 */
package com.company.xiaojiuwo.ui.product.entity.request

import com.company.xiaojiuwo.common.manager.ShopInfoManager
import com.company.xiaojiuwo.common.manager.UserInfoManager

/**
 * 下单前的限购校验
 */
data class LimitCommNumBean(
    val itemList: List<Item>,
    val userId: String = UserInfoManager.getUserId(),
    val shopId: String = ShopInfoManager.getShopId()
)

data class Item(
    val commodityId: String,
    val commodityName: String,
    val commodityNumber: String,
    val commoditySize: String
)
