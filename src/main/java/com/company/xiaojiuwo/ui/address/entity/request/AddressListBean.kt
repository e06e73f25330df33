/*
 * Paged address request; userId defaults to UserInfoManager.getUserId() when the bean is built.
 */
package com.company.xiaojiuwo.ui.address.entity.request

import com.company.xiaojiuwo.common.manager.UserInfoManager

data class AddressListBean(val pageNumber: Int, val userId: String = UserInfoManager.getUserId())
