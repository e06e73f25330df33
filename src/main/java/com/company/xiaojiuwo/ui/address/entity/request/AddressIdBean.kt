/*
 * Body naming one address; userId defaults to UserInfoManager.getUserId() when the bean is built.
 */
package com.company.xiaojiuwo.ui.address.entity.request

import com.company.xiaojiuwo.common.manager.UserInfoManager

data class AddressIdBean(val addressId: String, val userId: String = UserInfoManager.getUserId())
