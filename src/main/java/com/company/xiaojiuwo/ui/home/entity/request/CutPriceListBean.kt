package com.company.xiaojiuwo.ui.home.entity.request

import com.company.xiaojiuwo.common.manager.ShopInfoManager

/**
 * 首页砍价列表
 */
data class CutPriceListBean(
    var shopId: String = ShopInfoManager.getShopId()
)
