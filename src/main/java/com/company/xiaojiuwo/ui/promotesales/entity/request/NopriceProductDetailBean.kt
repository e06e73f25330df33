/*
 * Request body holding only the commodity id for getNopriceProductDetail.
 */
package com.company.xiaojiuwo.ui.promotesales.entity.request

data class NopriceProductDetailBean(val commodityId: String)
