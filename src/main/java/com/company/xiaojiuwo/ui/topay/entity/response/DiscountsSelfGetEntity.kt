/*
 * Carries derateAmt as a raw String, with no numeric parsing.
 */
package com.company.xiaojiuwo.ui.topay.entity.response

data class DiscountsSelfGetEntity(
    val derateAmt: String
)
