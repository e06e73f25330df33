/*
 * Binds each group-buy order with a status label and shows only the action buttons that apply to
 * its orderState string.
 */
package com.company.xiaojiuwo.ui.groupbuyorder.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.config.AppConfig
import com.company.xiaojiuwo.ui.groupbuyorder.entity.response.GroupOrderListEntity
import com.ralrotec.base.manager.ImageLoadManager

/**
 * 拼团订单：orderState 0待付款 1拼团中 2待取货 3拼团超时 4已取消 5售后中
 */
class GroupOrderAdapter : BaseQuickAdapter<GroupOrderListEntity.Order, BaseViewHolder>(R.layout.item_group_order) {

    override fun convert(helper: BaseViewHolder?, item: GroupOrderListEntity.Order?) {
        ImageLoadManager.loadImage(mContext, AppConfig.getImageBaseUrl() + item?.thumbPhoto, helper!!.getView(R.id.iv_image))
        helper.setText(R.id.tv_name, item?.commodityName)
        helper.setText(R.id.tv_amount, "¥${item?.orderAmount}")
        // Parses orderState as an array index, so "2" gives 待取货. Null, non-numeric or out-of-range
        // values such as "6" give an empty label.
        helper.setText(R.id.tv_state, arrayOf("待付款", "拼团中", "待取货", "拼团超时", "已取消", "售后中").getOrElse(item?.orderState?.toIntOrNull() ?: -1) { "" })
        // Button visibility: "0" shows pay and cancel, "1" shows cancel and share, "2" shows more
        // and give_back, "3" shows only give_back, and any other state shows none.
        helper.setGone(R.id.order_payment, item?.orderState == "0")
        helper.setGone(R.id.cancel_order, item?.orderState == "0" || item?.orderState == "1")
        helper.setGone(R.id.goods_share_btn, item?.orderState == "1")
        helper.setGone(R.id.more, item?.orderState == "2")
        helper.setGone(R.id.give_back, item?.orderState == "2" || item?.orderState == "3")
        // All five clicks are registered on every row and reach the adapter's child-click
        // listener; hidden buttons simply cannot be tapped.
        helper.addOnClickListener(R.id.cancel_order)
        helper.addOnClickListener(R.id.give_back)
        helper.addOnClickListener(R.id.order_payment)
        helper.addOnClickListener(R.id.more)
        helper.addOnClickListener(R.id.goods_share_btn)
    }
}
