/*
 * Serializable response that holds a single commodity record under commodityInfo.
 */
package com.company.xiaojiuwo.ui.promotesales.entity.response

import com.company.xiaojiuwo.ui.product.entity.response.ProductDetailCommodityEntity

import java.io.Serializable

data class NopriceProductDetailEntity(
    val commodityInfo: ProductDetailCommodityEntity
) : Serializable
