/*
 * Request for one coupon's detail by its code, with userId defaulting to the current user.
 */
package com.company.xiaojiuwo.ui.coupon.entity.request

import com.company.xiaojiuwo.common.manager.UserInfoManager

data class CouponDetailBean(val couponCode: String, val userId: String = UserInfoManager.getUserId())
