/*
 * Immutable snapshot of a cart listing: price, fee, remark and count fields, one nested Commodity,
 * and promotion data.
 */
package com.company.xiaojiuwo.ui.shoppingcar.entity.response

/**
 * Most amounts stay Strings and only Prental is a Double; promotionInfo is untyped, and
 * rechargeUserNumber and isZero may be null.
 */
data class NewShopCarListEntity(
    val ALLLPrice: String,
    val NULPrice: String,
    val vipUserNumber: String,
    val freightCost: String,
    val specialCommodityId: String,
    val specialRemarks: String,
    val timeRemark: String,
    val dateRemark: String,
    val PULPrice: String,
    val Prental: Double,
    val commodity: Commodity,
    val commodityTotal: String,
    val ifProLosePrice: String,
    val promotionInfo: Any?,
    val integral: String,
    val creditCommodity: String,
    val packingMoney: String,
    val rechargeUserNumber: String?,
    val isZero: ArrayList<String>?
)
