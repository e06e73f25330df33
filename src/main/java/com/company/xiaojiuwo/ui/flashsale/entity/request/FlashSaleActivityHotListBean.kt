/*
 * Request for hot flash-sale products; shopId defaults to the current shop.
 */
package com.company.xiaojiuwo.ui.flashsale.entity.request

import com.company.xiaojiuwo.common.manager.ShopInfoManager

data class FlashSaleActivityHotListBean(val shopId: String = ShopInfoManager.getShopId())
