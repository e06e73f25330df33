/*
 * Request body carrying a user id, which defaults to UserInfoManager's user id read when each
 * instance is built.
 */
package com.company.xiaojiuwo.common.entity.request

import com.company.xiaojiuwo.common.manager.UserInfoManager

data class UserIdBean(val userId: String = UserInfoManager.getUserId())
