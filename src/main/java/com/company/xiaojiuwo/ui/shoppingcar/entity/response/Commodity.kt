/*
 * Groups the plain commodity list with its list of full-present groups.
 */
package com.company.xiaojiuwo.ui.shoppingcar.entity.response

data class Commodity(
    val commodityList: List<CommodityX>,
    val fullPresentList: List<FullPresent>
)
