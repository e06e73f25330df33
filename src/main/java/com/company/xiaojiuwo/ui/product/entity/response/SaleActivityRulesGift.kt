/*
 * Single gift line: the good's id and name, an integer quantity, and a required nested
 * SaleActivityRules record.
 */
package com.company.xiaojiuwo.ui.product.entity.response

import java.io.Serializable

data class SaleActivityRulesGift(
    val column1: String,
    val createDate: String,
    val goodId: String,
    val goodName: String,
    val id: String,
    val num: Int,
    val saleActivityRules: SaleActivityRules,
    val updateDate: String
):Serializable
