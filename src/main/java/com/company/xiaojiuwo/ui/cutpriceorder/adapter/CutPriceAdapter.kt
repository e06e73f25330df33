/*
 * Binds each bargain order with a state label and shows or hides its action buttons according to
 * the state.
 */
package com.company.xiaojiuwo.ui.cutpriceorder.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.config.AppConfig
import com.company.xiaojiuwo.ui.cutpriceorder.entity.response.CutPriceEntity
import com.ralrotec.base.manager.ImageLoadManager

/**
 * 砍价订单：待付款可取消，待使用可看取货码，待使用与已使用可申请售后
 */
class CutPriceAdapter : BaseQuickAdapter<CutPriceEntity.Order, BaseViewHolder>(R.layout.item_cut_price_order) {

    override fun convert(helper: BaseViewHolder?, item: CutPriceEntity.Order?) {
        ImageLoadManager.loadImage(mContext, AppConfig.getImageBaseUrl() + item?.commPhoto, helper!!.getView(R.id.iv_image))
        helper.setText(R.id.tv_name, item?.commName)
        helper.setText(R.id.tv_price, "¥${item?.price}")
        // The state indexes the array at state minus one, so 3 gives index 2, 待使用. A null state is
        // treated as 1, and 0 or 7 fall outside the array and give an empty label.
        helper.setText(R.id.tv_state, arrayOf("已参加", "待付款", "待使用", "已使用", "已取消", "售后中").getOrElse((item?.state ?: 1) - 1) { "" })
        // setGone shows the view when the condition is true: tv_right only for state 2, tv_left
        // only for state 3, tv_sales for state 3 or 4.
        helper.setGone(R.id.tv_right, item?.state == 2)
        helper.setGone(R.id.tv_left, item?.state == 3)
        helper.setGone(R.id.tv_sales, item?.state == 3 || item?.state == 4)
        // Clicks are registered on every row whatever its visibility, and they arrive through the
        // adapter's child-click listener.
        helper.addOnClickListener(R.id.tv_right)
        helper.addOnClickListener(R.id.tv_sales)
        helper.addOnClickListener(R.id.tv_left)
    }
}
