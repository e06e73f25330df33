/*
 * Holds one commodity's response fields. Counts such as commNum, qty and isUseNum arrive as
 * strings, not numbers.
 */
package com.company.xiaojiuwo.ui.shoppingcar.entity.response

data class ActivityAbComm(
        val commId: String,
        val commName: String,
        val commNum: String,
        val commPhoto: String,
        val commsize: String,
        val createDate: String,
        val id: String,
        val isNewRecord: Boolean,
        val isUseNum: String,
        val qty: String,
        val reserved1: String
)
