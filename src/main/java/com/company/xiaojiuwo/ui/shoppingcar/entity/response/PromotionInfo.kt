/*
 * Both fields are nullable. PromotionDetail is the list form of one map entry, built by
 * ShoppingCarDataHelper.mapConvertList.
 */
package com.company.xiaojiuwo.ui.shoppingcar.entity.response

/**
 * 促销优惠：总额与各活动优惠（活动名 -> 金额）
 */
data class PromotionInfo(
    val promotionTotalPrice: String?,
    val promotionDetailMap: Map<String, String>?
) {
    data class PromotionDetail(
        val name: String,
        val amount: String
    )
}
