/*
 * Minimal rule record with an id and two variates, nested in each gift entry.
 */
package com.company.xiaojiuwo.ui.product.entity.response

import java.io.Serializable

data class SaleActivityRules(
    val firstVariate: String, // 变量1
    val id: String,
    val lastVariate: String // 变量2
):Serializable
