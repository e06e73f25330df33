package com.company.xiaojiuwo.ui.home.entity.request

import com.company.xiaojiuwo.common.manager.ShopInfoManager

/**
 * stationId takes ShopInfoManager.getShopId() as read at construction unless the caller passes one.
 */
data class OnlineActivityBean(
    var stationId: String = ShopInfoManager.getShopId()
)
