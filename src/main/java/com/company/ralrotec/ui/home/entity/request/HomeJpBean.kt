package com.company.ralrotec.ui.home.entity.request

import com.company.ralrotec.common.manager.ShopInfoManager

/**
 * shopId comes from ShopInfoManager at construction; pageSize is 7 unless the caller passes one.
 */
data class HomeJpBean(
    var shopId: String = ShopInfoManager.shopId,
    var type: String,
    var pageSize: Int = 7
)
