/*
 * Paged wallet records; both fields may be null, so callers must handle a missing page count or
 * list.
 */
package com.company.xiaojiuwo.ui.mine.entity.response

/**
 * 钱包记录（充值或消费），每页10条
 */
data class BalanceRecordListEntity(
    val total_page: Int?,
    val hsts: List<Record>?
) {
    data class Record(
        val amount: Float,
        val remark: String,
        val createTime: String
    )
}
