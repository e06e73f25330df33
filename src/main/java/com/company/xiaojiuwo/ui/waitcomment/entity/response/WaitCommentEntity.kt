/*
 * Response for commodities still awaiting a comment: a page total and one row per order and
 * commodity to review.
 */
package com.company.xiaojiuwo.ui.waitcomment.entity.response

/**
 * 待评价商品
 */
data class WaitCommentEntity(
    val totalPage: Int,
    val commList: List<Comm>
) {
    class Comm(
        val orderId: String,
        val commodityId: String,
        val commodityName: String,
        val commodityPhoto: String,
        val spec: String
    )
}
