/*
 * Binds each gift card order to one item_gift_card row: name, face value after ¥ and expiry date.
 * The detail link is registered as a child click, so the hosting list handles it.
 */
package com.company.xiaojiuwo.ui.mygiftcard.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.ui.mygiftcard.entity.response.MyGiftEntity

/**
 * 礼品卡：名称、面值、有效期，查看详情
 */
class MyGiftAdapter : BaseQuickAdapter<MyGiftEntity.Order, BaseViewHolder>(R.layout.item_gift_card) {

    override fun convert(helper: BaseViewHolder?, item: MyGiftEntity.Order?) {
        helper?.setText(R.id.tv_name, item?.sendCardName)
        // A null item shows "¥null", because a Kotlin string template prints null as text.
        helper?.setText(R.id.tv_value, "¥${item?.faceValue}")
        helper?.setText(R.id.tv_date, "有效期至${item?.endDate}")
        helper?.addOnClickListener(R.id.tv_check_detail)
    }
}
