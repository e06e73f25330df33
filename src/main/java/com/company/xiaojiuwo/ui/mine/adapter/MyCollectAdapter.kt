/*
 * Binds followed goods into item_my_collect: the image from the image base URL plus
 * carouselPhoto1, the name, the size and a price with ¥ in front.
 */
package com.company.xiaojiuwo.ui.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.config.AppConfig
import com.company.xiaojiuwo.ui.mine.entity.response.MyCollectListEntity
import com.ralrotec.base.manager.ImageLoadManager

/**
 * 关注的商品：图片、名称、规格、价格、加入购物车
 */
class MyCollectAdapter : BaseQuickAdapter<MyCollectListEntity.Item, BaseViewHolder>(R.layout.item_my_collect) {

    override fun convert(helper: BaseViewHolder?, item: MyCollectListEntity.Item?) {
        item ?: return
        ImageLoadManager.loadImage(mContext, AppConfig.getImageBaseUrl() + item.carouselPhoto1, helper!!.getView(R.id.iv_image))
        helper.setText(R.id.tv_name, item.commodityName)
        helper.setText(R.id.tv_size, item.commoditySize)
        helper.setText(R.id.tv_price, "¥${item.price}")
        // Registers the add-to-cart icon for child clicks, so its taps go to the adapter's
        // item-child click listener rather than to the row click.
        helper.addOnClickListener(R.id.iv_add_car)
    }
}
