/*
 * Paged promotion list request; shopId defaults to ShopInfoManager's shop when the bean is built.
 */
package com.company.xiaojiuwo.ui.promotesales.entity.request

import com.company.xiaojiuwo.common.manager.ShopInfoManager

data class PromoteSalesListBean(val page: Int, val shopId: String = ShopInfoManager.getShopId())
