/*
 * Holds the required activityId with a read-only shopId, taken from ShopInfoManager at
 * construction unless passed.
 */
package com.company.xiaojiuwo.ui.home.entity.request

import com.company.xiaojiuwo.common.manager.ShopInfoManager

data class HomeLifeBean(
    val shopId: String = ShopInfoManager.getShopId(),
    var activityId:String,
    var activityClassifyId: String = ""
)
