/*
 * Binds promotion items into item_promote_sales rows: a thumbnail from the image base URL, the
 * name, the activity price and a struck-through retail price.
 */
package com.company.xiaojiuwo.ui.promotesales.adapter

import android.graphics.Paint
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.config.AppConfig
import com.company.xiaojiuwo.ui.promotesales.entity.response.PromoteSalesListEntity
import com.ralrotec.base.manager.ImageLoadManager

/**
 * 促销商品：促销价与划线零售价
 */
class PromoteSalesAdapter : BaseQuickAdapter<PromoteSalesListEntity.Comm, BaseViewHolder>(R.layout.item_promote_sales) {

    override fun convert(helper: BaseViewHolder?, item: PromoteSalesListEntity.Comm?) {
        // The thumbnail path is relative and is joined to AppConfig's image base URL.
        ImageLoadManager.loadImage(mContext, AppConfig.getImageBaseUrl() + item?.commodityJoin?.commodityThumb, helper!!.getView(R.id.iv_image))
        helper.setText(R.id.tv_name, item?.commodityJoin?.commodityName)
        helper.setText(R.id.tv_price, "¥${item?.activityPrice}")
        helper.getView<TextView>(R.id.tv_original_price).apply {
            // ORing the flag keeps the paint's other flags; because views are recycled, the flag
            // is set again on every bind.
            paint.flags = paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
            text = "¥${item?.commodityJoin?.retailPrice}"
        }
    }
}
