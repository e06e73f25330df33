/*
 * Carries one product's id, name, two prices, count and size, all as strings.
 */
package com.company.xiaojiuwo.ui.product.entity.response

import java.io.Serializable

/**
 * Implements Serializable, so instances can go through Java object serialization.
 */
data class GroupProductEntity(
    val goodId: String, //商品id
    val goodName: String, //商品名称
    val column1: String,  //本店价格
    val column2: String,  //市场价
    val num: String,      //商品数量
    val commoditySize: String //商品规格
) : Serializable
