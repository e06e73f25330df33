package com.company.xiaojiuwo.ui.address.entity.request

import com.company.xiaojiuwo.common.manager.UserInfoManager

/**
 * @param addressId 为空时新增地址
 */
data class SaveAddressBean(
    val addressId: String,
    val name: String,
    val mobile: String,
    val address: String,
    val latitude: String,
    val longitude: String,
    val userId: String = UserInfoManager.getUserId()
)
