/*
 * Paged list of bargain products. total_page gives the page count, and each Datas entry carries
 * ids, names, string prices and a browse count.
 */
package com.company.xiaojiuwo.ui.cutprice.entity.response

/**
 * 砍价商品列表
 */
data class CutActiveEntity(val total_page: Int, val list: List<Datas>) {
    data class Datas(
        val activityId: String,
        val commId: String,
        val commActivityPhoto: String,
        val commActivityName: String,
        val commName: String,
        val commFloorPrice: String,
        val commOriginalPrice: String,
        val browseNum: Int
    )
}
