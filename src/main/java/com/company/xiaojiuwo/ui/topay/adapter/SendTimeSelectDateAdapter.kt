/*
 * Renders the delivery date options for send-time selection. Each row shows the date with its week
 * label, and the chosen row is marked through the item view's selected state.
 */
package com.company.xiaojiuwo.ui.topay.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.ui.topay.entity.response.AppointmentTime

/**
 * 送达日期
 */
class SendTimeSelectDateAdapter : BaseQuickAdapter<AppointmentTime, BaseViewHolder>(R.layout.item_select) {

    override fun convert(helper: BaseViewHolder?, item: AppointmentTime?) {
        item ?: return
        // The first five characters of date are dropped before the week label is appended.
        helper!!.setText(R.id.tv_name, "${item.date.substring(5)} ${item.week}")
        helper.itemView.isSelected = item.select
    }
}
