/*
 * Request naming the flash-sale activity whose detail is fetched.
 */
package com.company.xiaojiuwo.ui.flashsale.entity.request

data class FlashSaleActivityDetailBean(val activityId: String)
