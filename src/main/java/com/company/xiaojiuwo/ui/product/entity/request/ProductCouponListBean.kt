/*
 * Asks for a commodity's coupons; shopId and userId default to the current shop and user.
 */
package com.company.xiaojiuwo.ui.product.entity.request

import com.company.xiaojiuwo.common.manager.ShopInfoManager
import com.company.xiaojiuwo.common.manager.UserInfoManager

data class ProductCouponListBean(
    val commodityId: String,
    val shopId: String = ShopInfoManager.getShopId(),
    val userId: String = UserInfoManager.getUserId()
)
