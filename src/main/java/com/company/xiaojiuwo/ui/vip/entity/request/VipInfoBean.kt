package com.company.xiaojiuwo.ui.vip.entity.request

import com.company.xiaojiuwo.common.manager.UserInfoManager

/**
 * @param vipType 0 年费会员  1 月费会员
 */
data class VipInfoBean(val vipType: String, val userId: String = UserInfoManager.getUserId())
