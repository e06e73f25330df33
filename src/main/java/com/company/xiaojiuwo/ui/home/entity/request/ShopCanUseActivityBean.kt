package com.company.xiaojiuwo.ui.home.entity.request

import com.company.xiaojiuwo.common.manager.ShopInfoManager

/**
 * stationId defaults to ShopInfoManager.getShopId(), evaluated anew for every instance created without
 * an argument.
 */
data class ShopCanUseActivityBean(
    var stationId: String = ShopInfoManager.getShopId(),
    var activityType: Int = 0
)
