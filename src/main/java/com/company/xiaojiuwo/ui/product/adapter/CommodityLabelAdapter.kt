/*
 * Binds filter labels and marks the row at currentPosition as selected. Every other row has its
 * selection cleared when it is bound.
 */
package com.company.xiaojiuwo.ui.product.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.ui.product.entity.response.CommodityLabelListEntity

/**
 * 筛选标签，currentPosition 为 -1 时没有选中
 */
class CommodityLabelAdapter : BaseQuickAdapter<CommodityLabelListEntity.CommodityLabel, BaseViewHolder>(R.layout.item_commodity_label) {

    /**
     * Changing this value does not rebind any rows; the list has to be refreshed for the highlight
     * to move.
     */
    var currentPosition = -1

    override fun convert(helper: BaseViewHolder?, item: CommodityLabelListEntity.CommodityLabel?) {
        helper?.setText(R.id.tv_label, item?.value)
        helper?.itemView?.isSelected = helper?.adapterPosition == currentPosition
    }
}
