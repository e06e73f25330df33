/*
 * Response body that wraps the list of shops returned for selection.
 */
package com.company.xiaojiuwo.ui.selectshop.entity.response

data class ShopListEntity (
    val shopList : List<ShopEntity>
)
