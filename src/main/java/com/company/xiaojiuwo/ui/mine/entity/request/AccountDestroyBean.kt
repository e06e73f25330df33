/*
 * Account-deletion request; userId defaults to UserInfoManager's id when the bean is built.
 */
package com.company.xiaojiuwo.ui.mine.entity.request

import com.company.xiaojiuwo.common.manager.UserInfoManager

data class AccountDestroyBean(val code: String, val userId: String = UserInfoManager.getUserId())
