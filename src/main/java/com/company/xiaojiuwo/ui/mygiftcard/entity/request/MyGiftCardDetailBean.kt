/*
 * Request body for one gift card's detail; userId defaults to the current user when the bean is
 * built.
 */
package com.company.xiaojiuwo.ui.mygiftcard.entity.request

import com.company.xiaojiuwo.common.manager.UserInfoManager

data class MyGiftCardDetailBean(val id: String, val userId: String = UserInfoManager.getUserId())
