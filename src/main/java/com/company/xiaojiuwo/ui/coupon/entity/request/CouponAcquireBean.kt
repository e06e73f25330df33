/*
 * Request to claim a coupon activity; userId defaults to the current user when the bean is built.
 */
package com.company.xiaojiuwo.ui.coupon.entity.request

import com.company.xiaojiuwo.common.manager.UserInfoManager

data class CouponAcquireBean(val activityId: String?, val userId: String = UserInfoManager.getUserId())
