/*
 * Binds each hot flash-sale product card with its image, name, sale price and the regular
 * commodity price.
 */
package com.company.xiaojiuwo.ui.flashsale.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.config.AppConfig
import com.company.xiaojiuwo.ui.flashsale.entity.response.FlashSaleActivityHotListEntity
import com.ralrotec.base.manager.ImageLoadManager

/**
 * 爆款秒杀：图片、名称、秒杀价、原价
 */
class FlashSaleActivityHotAdapter : BaseQuickAdapter<FlashSaleActivityHotListEntity.ListBean, BaseViewHolder>(R.layout.item_flash_sale_hot) {

    override fun convert(helper: BaseViewHolder?, item: FlashSaleActivityHotListEntity.ListBean?) {
        // A null item skips binding, and the recycled row keeps its old content.
        item ?: return
        ImageLoadManager.loadImage(mContext, AppConfig.getImageBaseUrl() + item.commodityThumb, helper!!.getView(R.id.iv_commodity))
        helper.setText(R.id.tv_name, item.commodityName)
        helper.setText(R.id.tv_price, "¥${item.activityPrice}")
        helper.setText(R.id.tv_original_price, "¥${item.commodityPrice}")
    }
}
