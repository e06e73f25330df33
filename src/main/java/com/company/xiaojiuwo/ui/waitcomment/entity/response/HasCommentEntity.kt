/*
 * Response for comments the user has already posted: a count and the list of evaluations, each
 * with its commodity, spec, score, text and date.
 */
package com.company.xiaojiuwo.ui.waitcomment.entity.response

/**
 * 已评价商品
 * @param count 总页数
 */
data class HasCommentEntity(
    val count: Int,
    val evaluateList: List<Evaluate>
) {
    class Evaluate(
        val id: String,
        val commodityId: String,
        val commodityName: String,
        val commodityPhoto: String,
        val spec: String,
        val score: String,
        val content: String,
        val createDate: String
    )
}
