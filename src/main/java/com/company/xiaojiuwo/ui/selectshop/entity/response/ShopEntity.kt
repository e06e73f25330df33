package com.company.xiaojiuwo.ui.selectshop.entity.response

/**
 * 门店信息，经纬度为字符串
 */
data class ShopEntity(
    val shopId: String,
    val shopName: String,
    val shopAddress: String,
    val tel: String,
    val latitude: String,
    val longitude: String,
    val kilometer: String?,//距离，单位km
    val startTime: String?,//营业开始时间 HH:mm
    val endTime: String?,//营业结束时间 HH:mm
    val shopType: String,//1 直营  2 加盟
    val synthesizeScore: String//综合评分
)
