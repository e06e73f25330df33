/*
 * Describes one full-present group: its qualifying commodities, its gifts, and a title that may be
 * null.
 */
package com.company.xiaojiuwo.ui.shoppingcar.entity.response

data class FullPresent(
        val activityTitle: String?,
        val fulllist: List<CommodityX>,
        val giftId: String,
        val giftList: List<Gift>,
        val giftName: String
)
