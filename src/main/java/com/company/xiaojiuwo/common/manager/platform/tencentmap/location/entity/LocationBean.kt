package com.company.xiaojiuwo.common.manager.platform.tencentmap.location.entity

/**
 * 定位结果
 */
data class LocationBean(
    val province: String,
    val city: String,
    val district: String,
    val latitude: Double,
    val longitude: Double
)
