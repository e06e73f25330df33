/*
 * Fills one product card per commodity with its image, name, activity labels and price, plus the
 * original price when it differs and an out-of-stock marker driven by stock.
 */
package com.company.xiaojiuwo.ui.category.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.config.AppConfig
import com.company.xiaojiuwo.ui.product.entity.response.ProductListEntity
import com.company.xiaojiuwo.ui.product.helper.ProductDataHelper
import com.ralrotec.base.manager.ImageLoadManager

/**
 * 商品列表：图片、名称、活动标签、价格、无货
 */
class CategoryCommodityAdapter : BaseQuickAdapter<ProductListEntity.Commodity, BaseViewHolder>(R.layout.item_category_commodity) {

    override fun convert(helper: BaseViewHolder?, item: ProductListEntity.Commodity?) {
        // A null item returns before any binding, so the recycled row keeps whatever it showed
        // last.
        item ?: return
        ImageLoadManager.loadImage(mContext, AppConfig.getImageBaseUrl() + item.carouselPhoto1, helper!!.getView(R.id.iv_commodity))
        helper.setText(R.id.tv_name, item.commodityName)
        // A null label list still sets empty text, so a recycled row does not keep an earlier
        // item's labels.
        helper.setText(R.id.tv_active, ProductDataHelper.getProductListActiveLabelList(item.activityDescribes)?.joinToString(" ") ?: "")
        helper.setText(R.id.tv_price, "¥${item.price}")
        // With price 9.9 and originalPrice1 12 the row shows ¥12; when the two values are equal it
        // shows nothing.
        helper.setText(R.id.tv_original_price, if (item.originalPrice1 != item.price) "¥${item.originalPrice1}" else "")
        // A stock of 0 or below shows the no-goods view; a stock of 3 hides it.
        helper.getView<View>(R.id.tv_no_goods).visibility = if (item.stock > 0) View.GONE else View.VISIBLE
    }
}
