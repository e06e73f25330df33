package com.company.xiaojiuwo.ui.product.entity.response

import java.io.Serializable

/**
 * 买赠商品
 */
data class GiveProductEntity(
    val commId: String,
    val commName: String,
    val commNum: String,
    val commPhoto: String,
    val commsize: String
) : Serializable
