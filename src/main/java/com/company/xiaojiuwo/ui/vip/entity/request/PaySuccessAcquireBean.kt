package com.company.xiaojiuwo.ui.vip.entity.request

import com.company.xiaojiuwo.common.manager.UserInfoManager

/**
 * 开通会员后领取所选活动
 */
data class PaySuccessAcquireBean(val activityId: String, val userId: String = UserInfoManager.getUserId())
