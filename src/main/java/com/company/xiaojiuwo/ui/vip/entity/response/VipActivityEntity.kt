package com.company.xiaojiuwo.ui.vip.entity.response

/**
 * Description: 会员活动
 */
data class VipActivityEntity(
    val androidUrl: String,
    val h5Url: String,
    val id: String,
    val image: String,
    val image2: String,
    val info: String,
    val iosUrl: String,
    val mpUrl: String,
    val name: String,
    val seq: Int
)
