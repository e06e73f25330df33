/*
 * Holds one merchant delivery rule plus a list of such rules.
 */
package com.company.xiaojiuwo.ui.topay.entity.response

/**
 * 送货规则信息
 */
data class SendInfoEntity(var merchantRules: MerchantRules, var merchantRulesList: List<MerchantRules>) {
    /**
     * The distances, delivery time and delivery fee are all kept as strings.
     */
    data class MerchantRules(var startDistance: String, var endDistance: String, var merchantId: String, var deliveryTime: String, var deliveryMoney: String)
}
