package com.company.xiaojiuwo.ui.address.entity.request

import com.company.xiaojiuwo.common.manager.UserInfoManager

/**
 * 新增或修改收货地址，addressId为空时新增
 */
data class AddAddressBean(
    val addressId: String,
    val name: String,
    val phone: String,
    val address: String,
    val latitude: String,
    val longitude: String,
    val userId: String = UserInfoManager.getUserId()
)
