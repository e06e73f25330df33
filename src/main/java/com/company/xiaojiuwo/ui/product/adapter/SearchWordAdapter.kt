/*
 * Shows each hot or history search term's seekContent in the commodity label layout. Unlike
 * CommodityLabelAdapter, which shares that layout, it keeps no selection state.
 */
package com.company.xiaojiuwo.ui.product.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.ui.product.entity.response.HotAndrHistorySearchEntity

/**
 * 热门搜索、历史搜索
 */
class SearchWordAdapter : BaseQuickAdapter<HotAndrHistorySearchEntity.Hot, BaseViewHolder>(R.layout.item_commodity_label) {

    override fun convert(helper: BaseViewHolder?, item: HotAndrHistorySearchEntity.Hot?) {
        helper?.setText(R.id.tv_label, item?.seekContent)
    }
}
