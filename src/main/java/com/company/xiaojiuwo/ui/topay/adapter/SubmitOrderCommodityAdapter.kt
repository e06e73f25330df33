/*
 * Lists the order's commodities on the submit page, one row per item with its name, its quantity
 * prefixed by x and its subtotal prefixed by ¥. Null items leave the row unbound.
 */
package com.company.xiaojiuwo.ui.topay.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.ui.shoppingcar.entity.response.CommodityX

/**
 * 订单商品：名称、数量、小计
 */
class SubmitOrderCommodityAdapter : BaseQuickAdapter<CommodityX, BaseViewHolder>(R.layout.item_submit_order_commodity) {

    override fun convert(helper: BaseViewHolder?, item: CommodityX?) {
        item ?: return
        helper!!.setText(R.id.tv_name, item.commodityName)
            .setText(R.id.tv_count, "x${item.commodityNumber}")
            .setText(R.id.tv_price, "¥${item.commodityTotal}")
    }
}
