package com.company.xiaojiuwo.ui.address.entity.request

import com.company.xiaojiuwo.common.manager.UserInfoManager

/**
 * @param pageNumber 页码，从0开始
 */
data class AddressListBean(
    val pageNumber: Int,
    val pageSize: Int = 10,
    val userId: String = UserInfoManager.getUserId()
)
