/*
 * Request body checking the current user's birthday coupon, carrying only userId.
 */
package com.company.xiaojiuwo.ui.vip.entity.request

import com.company.xiaojiuwo.common.manager.UserInfoManager

data class VipBirthdayCouponCheckBean(val userId: String = UserInfoManager.getUserId())
