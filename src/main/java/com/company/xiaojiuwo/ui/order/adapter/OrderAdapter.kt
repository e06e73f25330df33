/*
 * Renders one order row: the first commodity's image, shop, state, joined commodity names, date,
 * and a line with item count and amount paid. It then shows only the action buttons that fit
 * orderState and registers all six as child clicks for the list screen.
 */
package com.company.xiaojiuwo.ui.order.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.config.AppConfig
import com.company.xiaojiuwo.ui.order.entity.response.OrderListEntity
import com.ralrotec.base.manager.ImageLoadManager

/**
 * 订单列表：门店、状态、商品、实付，按状态显示操作按钮
 */
class OrderAdapter : BaseQuickAdapter<OrderListEntity.Order, BaseViewHolder>(R.layout.item_order) {

    override fun convert(helper: BaseViewHolder?, item: OrderListEntity.Order?) {
        // A null item renders nothing.
        item ?: return
        val state = item.orderState
        // With no commodities, firstOrNull gives null and the image URL ends in "null".
        ImageLoadManager.loadImage(mContext, AppConfig.getImageBaseUrl() + item.comms.firstOrNull()?.commodityPhoto, helper!!.getView(R.id.iv_image))
        // In this adapter library, setGone(id, true) shows the view. For an unpaid order, cancel
        // and pay are visible and delete is hidden. For a completed order, delete and return are
        // visible. order_track also needs deliveryType other than "7". Two commodities with num 2
        // and 3 give 共5件.
        helper.setText(R.id.tv_shop_name, item.shopName)
            .setText(R.id.tv_state, item.stateName)
            .setText(R.id.tv_name, item.comms.joinToString("、") { it.commodityName })
            .setText(R.id.tv_date, item.orderDate)
            .setText(R.id.tv_total, "共${item.comms.sumOf { it.num }}件 实付：¥${item.realTotal}")
            .setGone(R.id.iv_delete, state == "completed" || state == "canceled")
            .setGone(R.id.tv_cancel, state == "unpaid")
            .setGone(R.id.tv_pay, state == "unpaid")
            .setGone(R.id.tv_applay_return, state == "unconfirmed" || state == "completed")
            .setGone(R.id.tv_seventh_code, state == "waitshipments" || state == "unconfirmed")
            .setGone(R.id.order_track, item.deliveryType != "7" && (state == "unconfirmed" || state == "completed"))
            .addOnClickListener(R.id.iv_delete).addOnClickListener(R.id.tv_cancel).addOnClickListener(R.id.tv_applay_return)
            .addOnClickListener(R.id.tv_seventh_code).addOnClickListener(R.id.tv_pay).addOnClickListener(R.id.order_track)
    }
}
