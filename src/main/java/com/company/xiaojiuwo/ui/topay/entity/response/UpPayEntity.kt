package com.company.xiaojiuwo.ui.topay.entity.response

/**
 * 支付成果返回信息
 */
data class UpPayEntity (
    val respMsg :String,
    val txnTime :String,//交易时间
    val tn :String,//流水号
    val respCode :String
)
