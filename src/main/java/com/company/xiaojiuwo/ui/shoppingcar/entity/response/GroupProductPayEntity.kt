/*
 * Holds a good's id, name and count, with the count as text.
 */
package com.company.xiaojiuwo.ui.shoppingcar.entity.response

data class GroupProductPayEntity(
    val goodId: String,
    val goodName: String,
    val num: String
)
