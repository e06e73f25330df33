/*
 * Request body for the distance check between an address and the current shop, with the user id
 * filled in by default.
 */
package com.company.xiaojiuwo.ui.topay.entity.request

import com.company.xiaojiuwo.common.manager.ShopInfoManager
import com.company.xiaojiuwo.common.manager.UserInfoManager

data class ShopDistanceBean(
    val addressId: String,
    val shopId: String = ShopInfoManager.getShopId(),
    val userId: String = UserInfoManager.getUserId()
)
