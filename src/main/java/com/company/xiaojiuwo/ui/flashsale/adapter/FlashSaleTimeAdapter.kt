/*
 * Lists the flash-sale sessions with their start time and timing state, and highlights the one
 * whose id matches selectedId.
 */
package com.company.xiaojiuwo.ui.flashsale.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.ui.flashsale.entity.response.FlashSaleActivityListEntity
import com.ralrotec.base.utils.TimeUtils

/**
 * 限时抢购场次：开始时间与状态，选中的场次高亮
 */
class FlashSaleTimeAdapter : BaseQuickAdapter<FlashSaleActivityListEntity.Phase, BaseViewHolder>(R.layout.item_flash_sale_time) {

    private var selectedId = ""
    private var nowTime = ""

    /**
     * Both values are read only when rows are bound, so rebind the rows after calling this.
     */
    fun setSelectedId(phaseId: String, nowTime: String) {
        selectedId = phaseId
        this.nowTime = nowTime
    }

    override fun convert(helper: BaseViewHolder?, item: FlashSaleActivityListEntity.Phase?) {
        // Takes the text after the first space and keeps its first five characters, so a time part
        // of 10:00:00 shows 10:00. Without a space, substringAfter returns the whole string.
        helper?.setText(R.id.tv_time, item?.beginTime?.substringAfter(" ")?.take(5))
        // This uses the same mapping as FlashSaleAdapter: 0 running, -1 upcoming, any other value
        // ended.
        helper?.setText(R.id.tv_state, when (TimeUtils.currentTime(item!!.beginTime, item.endTime, nowTime)) {
            0 -> "抢购中"
            -1 -> "即将开始"
            else -> "已结束"
        })
        helper?.itemView?.isSelected = item?.phaseId == selectedId
    }
}
