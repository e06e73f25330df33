/*
 * Name and ID card number, plus the user id read from UserInfoManager when the bean is built.
 */
package com.company.xiaojiuwo.ui.mine.entity.request

import com.company.xiaojiuwo.common.manager.UserInfoManager

data class RealNameAuthBean(val name: String, val idCard: String, val userId: String = UserInfoManager.getUserId())
