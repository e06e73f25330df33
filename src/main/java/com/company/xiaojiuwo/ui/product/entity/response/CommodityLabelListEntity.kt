/*
 * Holds a list of label and value pairs as a response.
 */
package com.company.xiaojiuwo.ui.product.entity.response

/**
 * @description - 筛选分类列表实体
 */
data class CommodityLabelListEntity(
    val commodityLabelList: List<CommodityLabel>
) {
    /**
     * This is a plain class, not a data class, so two labels compare equal only by reference.
     */
    class CommodityLabel(
        val isNewRecord: Boolean,
        val label: String,
        val value: String
    )
}
