package com.company.xiaojiuwo.ui.mygiftcard.entity.request

import com.company.xiaojiuwo.common.manager.UserInfoManager

/**
 * 礼品卡列表：state 1未使用 2待取货 3已使用
 */
data class MyGiftCardListBean(var state: String, var pageNo: Int = 1, var userId: String = UserInfoManager.getUserId())
