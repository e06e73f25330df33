package com.company.xiaojiuwo.ui.coupon.entity.request

import com.company.xiaojiuwo.common.manager.ShopInfoManager
import com.company.xiaojiuwo.common.manager.UserInfoManager

/**
 * 通用优惠券
 */
data class CouponListBean(
    val type: Int = 0,
    val shopId: String = ShopInfoManager.getShopId(),
    val userId: String = UserInfoManager.getUserId()
)
