package com.company.xiaojiuwo.ui.coupon.entity.request

import com.company.xiaojiuwo.common.manager.UserInfoManager

data class CouponACquireBean(val activityId: String?, val userId: String = UserInfoManager.getUserId())
