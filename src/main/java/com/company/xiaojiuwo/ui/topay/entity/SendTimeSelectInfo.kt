package com.company.xiaojiuwo.ui.topay.entity

/**
 * 选中的送达日期和时段，type 1 立即送出
 */
data class SendTimeSelectInfo(
    var date: String? = null,
    var week: String? = null,
    var time: String? = null,
    var endTime: String? = null,
    var cost: String? = null,
    var type: String? = null
)
