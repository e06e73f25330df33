/*
 * Renders delivery time-slot options together with their delivery fee, highlighting the row whose
 * select flag is set.
 */
package com.company.xiaojiuwo.ui.topay.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.ui.topay.entity.response.CurrentTime

/**
 * 送达时段，type 1 立即送出
 */
class SendTimeSelectTimeAdapter : BaseQuickAdapter<CurrentTime, BaseViewHolder>(R.layout.item_select) {

    override fun convert(helper: BaseViewHolder?, item: CurrentTime?) {
        item ?: return
        // Type "1" puts only the expected endTime into the immediate-delivery text; any other type
        // shows the slot as currentTime-endTime.
        val time = if (item.type == "1") "立即送出（预计${item.endTime}送达）" else "${item.currentTime}-${item.endTime}"
        helper!!.setText(R.id.tv_name, "$time  配送费¥${item.cost}")
        helper.itemView.isSelected = item.select
    }
}
