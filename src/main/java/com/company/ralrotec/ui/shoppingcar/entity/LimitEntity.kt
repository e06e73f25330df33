/*
 * Pairs a commodity id with a mutable flag for its limit hint.
 */
package com.company.ralrotec.ui.shoppingcar.entity

data class LimitEntity(
    var commodityId: String,
    var isLimitHinted: Boolean
)
