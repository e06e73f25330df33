package com.company.ralrotec.ui.home.entity.request

import com.company.ralrotec.common.manager.ShopInfoManager

/**
 * stationId defaults to ShopInfoManager.shopId, evaluated anew for every instance created without
 * an argument.
 */
data class ShopCanUseActivityBean(
    var stationId: String = ShopInfoManager.shopId
)
