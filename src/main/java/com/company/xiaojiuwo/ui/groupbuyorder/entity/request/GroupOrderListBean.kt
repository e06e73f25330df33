package com.company.xiaojiuwo.ui.groupbuyorder.entity.request

import com.company.xiaojiuwo.common.manager.UserInfoManager

/**
 * 拼团订单列表：orderStatus 0全部 1拼团中 2待取货 3拼团超时，pageNo从0开始
 */
data class GroupOrderListBean(
    val orderStatus: String,
    val pageNo: Int,
    val pageSize: Int,
    val type: Int,
    val userId: String = UserInfoManager.getUserId()
)
