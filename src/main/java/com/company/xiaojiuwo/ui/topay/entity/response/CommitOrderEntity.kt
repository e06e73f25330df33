/*
 * Holds the orderId string returned after an order is committed.
 */
package com.company.xiaojiuwo.ui.topay.entity.response

data class CommitOrderEntity(
    val orderId: String
)
