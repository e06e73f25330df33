/*
 * Binds bargain goods into the shared commodity card layout, item_category_commodity, filling the
 * image, name, a fixed label, the bargain price and the original price.
 */
package com.company.xiaojiuwo.ui.home.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.config.AppConfig
import com.company.xiaojiuwo.ui.home.entity.response.HomeCutBannerEntity
import com.ralrotec.base.manager.ImageLoadManager

/**
 * 首页砍价：图片、名称、砍后价、原价
 */
class HomeCutPriceAdapter : BaseQuickAdapter<HomeCutBannerEntity.Cut, BaseViewHolder>(R.layout.item_category_commodity) {

    override fun convert(helper: BaseViewHolder?, item: HomeCutBannerEntity.Cut?) {
        // Null items are skipped; after that the helper is assumed non-null.
        item ?: return
        ImageLoadManager.loadImage(mContext, AppConfig.getImageBaseUrl() + item.carouselPhoto1, helper!!.getView(R.id.iv_commodity))
        helper.setText(R.id.tv_name, item.commodityName)
        helper.setText(R.id.tv_active, "砍价")
        // Prices are shown as received, with only ¥ in front, so a cutPrice of "9.9" reads ¥9.9.
        helper.setText(R.id.tv_price, "¥${item.cutPrice}")
        helper.setText(R.id.tv_original_price, "¥${item.price}")
        // The sold-out marker of the shared layout is hidden for every bargain item.
        helper.getView<View>(R.id.tv_no_goods).visibility = View.GONE
    }
}
