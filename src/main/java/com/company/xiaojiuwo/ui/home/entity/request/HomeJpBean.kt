/*
 * Holds a type, plus a shopId from ShopInfoManager and a pageSize of 7, unless the caller passes
 * them.
 */
package com.company.xiaojiuwo.ui.home.entity.request

import com.company.xiaojiuwo.common.manager.ShopInfoManager

data class HomeJpBean(
    var shopId: String = ShopInfoManager.getShopId(),
    var type: String,
    var pageSize: Int = 7
)
