package com.company.xiaojiuwo.ui.groupbuyorder.entity.response

/**
 * 拼团成员：isLeader 1团长
 */
data class GroupUserEntity(val userName: String, val isLeader: String)
