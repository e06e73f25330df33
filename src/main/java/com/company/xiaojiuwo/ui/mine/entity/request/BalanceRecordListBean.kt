/*
 * Wallet record page request; userId is read from UserInfoManager when the bean is built.
 */
package com.company.xiaojiuwo.ui.mine.entity.request

import com.company.xiaojiuwo.common.manager.UserInfoManager

data class BalanceRecordListBean(val type: String, val page: Int, val userId: String = UserInfoManager.getUserId())
