/*
 * Request body naming one order; userId defaults to the current user.
 */
package com.company.xiaojiuwo.ui.order.entity.request

import com.company.xiaojiuwo.common.manager.UserInfoManager

data class OrderIdBean(val orderId: String, val userId: String = UserInfoManager.getUserId())
