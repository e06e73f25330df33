package com.company.xiaojiuwo.ui.login.entity.request

/**
 * @param authType 1 登录  2 注销账号
 */
data class GetCodeBean(val mobile: String, val authType: Int)
