/*
 * Wraps a single cart count, kept as a String rather than a number.
 */
package com.company.xiaojiuwo.ui.shoppingcar.entity.response

data class ShoppingCarCountEntity(
    val number: String
)
