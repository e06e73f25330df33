package com.company.xiaojiuwo.ui.mine.entity.response

/**
 * 版本更新信息
 */
data class CheckUpdateEntity(
    val switchCtl: String,//"0" 开启更新检查
    val url: String,
    val versionCode: String,
    val versionName: String,
    val coerceUpdate: String,//"Y" 强制更新
    val updateContent: String
)
