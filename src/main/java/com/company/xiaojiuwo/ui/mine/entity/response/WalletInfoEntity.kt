/*
 * Carries one wallet snapshot: available and frozen balance, password state, state and user id,
 * where only state can be reassigned.
 */
package com.company.xiaojiuwo.ui.mine.entity.response

data class WalletInfoEntity(
    val balance: Float,
    val passwordState: Int,
    val frozenBalance: Float,
    var state: Int,
    val userId: String
)
