/*
 * Binds wallet records and signs every amount by a type shared across the whole adapter: 0 gives
 * "+" and any other value gives "-".
 */
package com.company.xiaojiuwo.ui.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.ui.mine.entity.response.BalanceRecordListEntity

/**
 * 钱包记录：充值为"+"，消费为"-"
 */
class BalanceRecordAdapter : BaseQuickAdapter<BalanceRecordListEntity.Record, BaseViewHolder>(R.layout.item_balance_record) {

    private var type = 0// 0,充值记录,1,消费记录

    /**
     * Only rows bound after this call use the new sign; rows already shown keep theirs until they
     * are bound again.
     */
    fun setType(type: Int) {
        this.type = type
    }

    override fun convert(helper: BaseViewHolder?, item: BalanceRecordListEntity.Record?) {
        item ?: return
        helper!!.setText(R.id.tv_remark, item.remark)
        helper.setText(R.id.tv_time, item.createTime)
        // Amount 12.5 shows +12.50 with type 0 and -12.50 with type 1.
        helper.setText(R.id.tv_amount, (if (type == 0) "+" else "-") + String.format("%.2f", item.amount))
    }
}
