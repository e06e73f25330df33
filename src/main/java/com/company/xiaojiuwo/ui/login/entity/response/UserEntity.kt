package com.company.xiaojiuwo.ui.login.entity.response

/**
 * 登录用户信息
 */
data class UserEntity(
    val userId: String,
    val nickname: String?,
    val mobile: String,
    val avatarUrl: String,
    val userCode: String,
    val authState: String?//实名状态 1 已实名
)
