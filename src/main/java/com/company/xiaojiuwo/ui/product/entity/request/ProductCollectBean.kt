package com.company.xiaojiuwo.ui.product.entity.request

/**
 * @param collectType 1 关注  2 取消关注
 */
data class ProductCollectBean(val userId: String, val commodityId: String, val collectType: String)
