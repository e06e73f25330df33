/*
 * Request body for delivery dates and slots, defaulting to the current shop id.
 */
package com.company.xiaojiuwo.ui.topay.entity.request

import com.company.xiaojiuwo.common.manager.ShopInfoManager

data class AppointmentTimeBean(val shopId: String = ShopInfoManager.getShopId())
