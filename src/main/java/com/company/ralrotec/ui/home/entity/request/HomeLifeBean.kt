package com.company.ralrotec.ui.home.entity.request

import com.company.ralrotec.common.manager.ShopInfoManager

/**
 * shopId is a val, so it keeps the value ShopInfoManager held when this bean was built.
 */
data class HomeLifeBean(
    val shopId: String = ShopInfoManager.shopId,
    var activityId:String,
    var activityClassifyId: String = ""
)
