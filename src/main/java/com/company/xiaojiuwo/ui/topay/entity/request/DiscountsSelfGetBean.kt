/*
 * Request body for the pickup discount: the goods amount plus the current shop id.
 */
package com.company.xiaojiuwo.ui.topay.entity.request

import com.company.xiaojiuwo.common.manager.ShopInfoManager

data class DiscountsSelfGetBean(
    val amount: String,
    val shopId: String = ShopInfoManager.getShopId()
)
