package com.company.xiaojiuwo.ui.selectshop.entity.request

/**
 * 城市的门店，按距离排序；merchantName不为空时按门店名称搜索
 */
data class ShopListBean(
    var shopCityId: String,
    var longitude: Double,
    var latitude: Double,
    var merchantName: String = ""
)
