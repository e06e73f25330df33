/*
 * Response model for an activity rule, holding its text pieces, two variates and its gift entries.
 */
package com.company.xiaojiuwo.ui.product.entity.response

import java.io.Serializable

/**
 * The gift list may be null, not just empty, so callers must check for null.
 */
data class RulesGiftComm(
    val activityId: String,
    val createDate: String,
    val firstVariate: String,
    val id: String,
    val lastVariate: String,
    val rulesBeforeWord: String,
    val rulesEndWord: String,
    val rulesMiddleWord: String,
    val saleActivityRulesGiftList: List<SaleActivityRulesGift>?,
    val updateDate: String
):Serializable
