/*
 * Binds each cut-price activity entry to a list row. It loads the activity photo with rounded
 * corners and fills in the shop and product names. The floor price is shown normally and the
 * original price is struck through, each prefixed with a yen sign, followed by the browse count.
 */
package com.company.xiaojiuwo.ui.cutprice.adapter

import android.graphics.Paint
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.ui.cutprice.entity.response.CutActiveEntity
import com.ralrotec.base.manager.ImageLoadManager
import com.ralrotec.base.utils.DensityUtils

class CutActiveAdapter : BaseQuickAdapter<CutActiveEntity.Datas, BaseViewHolder>(R.layout.item_cut_active) {
    override fun convert(helper: BaseViewHolder?, item: CutActiveEntity.Datas?) {
        // The photo path from the item is appended to a fixed host prefix, and the 7dp corner
        // radius is converted to pixels for the screen density.
        ImageLoadManager.loadRoundImage(
            mContext,
            "http://mall.example" + item?.commActivityPhoto,
            helper!!.getView(R.id.iv_cut_active_icon),
            DensityUtils.dp2px(mContext, 7f)
        )
        helper.setText(R.id.tv_cut_shop_name, item?.commActivityName)
        helper.setText(R.id.tv_product_name, item?.commName)
        helper.setText(R.id.tv_curt_price, "¥" + item?.commFloorPrice)
        helper.getView<TextView>(R.id.tv_price).apply {
            // Strike-through is added to the existing paint flags.
            paint.flags = paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
            text = "¥" + item?.commOriginalPrice
        }
        helper?.setText(R.id.tv_browse_count, "浏览次数:" + item?.browseNum)
    }

}
