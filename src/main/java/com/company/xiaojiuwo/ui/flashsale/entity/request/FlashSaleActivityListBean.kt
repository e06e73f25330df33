/*
 * Request for one session's products; shopId is filled when the bean is built.
 */
package com.company.xiaojiuwo.ui.flashsale.entity.request

import com.company.xiaojiuwo.common.manager.ShopInfoManager

data class FlashSaleActivityListBean(val phaseId: String, val shopId: String = ShopInfoManager.getShopId())
