package com.company.xiaojiuwo.ui.topay.entity.request

import com.company.xiaojiuwo.common.manager.ShopInfoManager
import com.company.xiaojiuwo.common.manager.UserInfoManager

/**
 * 提交订单
 * @param type 2 购物车结算（购物车中选中的商品）
 * @param deliveryType 1 配送 7 门店自提
 * @param sendType 送达时段类型 1 立即送出 2 预约
 */
data class CommitOrderBean(
    val type: Int,
    val deliveryType: String,
    val addressId: String,
    val sendTime: String,
    val sendType: String,
    val couponId: String,
    val shopId: String = ShopInfoManager.getShopId(),
    val userId: String = UserInfoManager.getUserId()
)
