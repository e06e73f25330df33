/*
 * Immutable holder for a gift good's id, names and integer count.
 */
package com.company.xiaojiuwo.ui.shoppingcar.entity.response

data class Gift(
    val goodId: String,
    val goodNames: String,
    val goodNum: Int
)
