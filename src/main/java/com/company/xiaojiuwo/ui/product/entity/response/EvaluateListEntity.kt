/*
 * One page of reviews with the total page count. evaluateList may be null, and score stays a
 * string.
 */
package com.company.xiaojiuwo.ui.product.entity.response

/**
 * 商品评价
 */
data class EvaluateListEntity(
    val evaluateList: List<Evaluate>?,
    val totalPage: Int
) {
    class Evaluate(
        val userName: String,
        val score: String,
        val content: String,
        val createDate: String
    )
}
