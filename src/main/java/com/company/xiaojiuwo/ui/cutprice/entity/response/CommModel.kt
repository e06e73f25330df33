package com.company.xiaojiuwo.ui.cutprice.entity.response

/**
 * 砍价商品：原价、底价、已砍到的价格与帮砍记录
 */
data class CommModel(
    val commId: String,
    val commName: String,
    val commPhoto: String,
    val originalPrice: String,
    val floorPrice: String,
    val nowPrice: String,
    val helpList: List<ActivityHelpRecord>
)
