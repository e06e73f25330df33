package com.company.xiaojiuwo.ui.home.entity.response

import com.company.xiaojiuwo.ui.product.entity.response.ProductListEntity

/**
 * 首页商品列表
 */
data class HomeJpEntity(val commodityList: List<ProductListEntity.Commodity>)
