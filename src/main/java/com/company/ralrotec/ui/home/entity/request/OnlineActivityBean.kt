package com.company.ralrotec.ui.home.entity.request

import com.company.ralrotec.common.manager.ShopInfoManager

/**
 * stationId takes ShopInfoManager.shopId as read at construction unless the caller passes one.
 */
data class OnlineActivityBean(
    var stationId: String = ShopInfoManager.shopId
)
