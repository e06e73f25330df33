/*
 * Single-choice list rows: each shows the item name and marks the row selected from the item's
 * flag, so selected-state drawables follow it.
 */
package com.ralrotec.common.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralrotec.common.R
import com.ralrotec.common.entity.SelectEntity

/**
 * 单选列表
 */
class SelectAdapter : BaseQuickAdapter<SelectEntity, BaseViewHolder>(R.layout.item_select) {

    override fun convert(helper: BaseViewHolder?, item: SelectEntity?) {
        helper?.setText(R.id.tv_name, item?.name)
        helper?.itemView?.isSelected = item?.isSelected == true
    }
}
