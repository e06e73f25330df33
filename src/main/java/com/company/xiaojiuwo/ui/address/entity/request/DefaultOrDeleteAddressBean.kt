package com.company.xiaojiuwo.ui.address.entity.request

import com.company.xiaojiuwo.common.manager.UserInfoManager

/**
 * @param addressOpType 1:设为默认地址 2:删除地址
 */
data class DefaultOrDeleteAddressBean(val addressId: String, val addressOpType: Int, val userId: String = UserInfoManager.getUserId())
