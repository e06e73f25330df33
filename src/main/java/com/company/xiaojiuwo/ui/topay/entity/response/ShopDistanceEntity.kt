/*
 * Pairs a distance and a string isBeyond flag with a list of shops.
 */
package com.company.xiaojiuwo.ui.topay.entity.response

import com.company.xiaojiuwo.ui.selectshop.entity.response.ShopEntity

data class ShopDistanceEntity(
    val isBeyond: String,
    val distance: String,
    val shopList: List<ShopEntity>
)
