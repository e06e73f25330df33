/*
 * Request to acquire one coupon activity for a commodity; userId defaults to the current user.
 */
package com.company.xiaojiuwo.ui.product.entity.request

import com.company.xiaojiuwo.common.manager.UserInfoManager

data class CouponCommodityAcquireBean(
    val commodityId: String,
    val activityId: String,
    val userId: String = UserInfoManager.getUserId()
)
