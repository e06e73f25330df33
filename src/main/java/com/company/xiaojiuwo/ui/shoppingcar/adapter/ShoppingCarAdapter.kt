/*
 * Binds a cart CommodityX into item_shopping_car rows and registers child clicks, so the owning
 * adapter's item child click listener handles select, delete, quantity and ice edits.
 */
package com.company.xiaojiuwo.ui.shoppingcar.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.config.AppConfig
import com.company.xiaojiuwo.ui.product.helper.ProductDataHelper
import com.company.xiaojiuwo.ui.shoppingcar.entity.response.CommodityX
import com.ralrotec.base.manager.ImageLoadManager

/**
 * 购物车产品：选中、图片、名称、活动、冰镇数量、价格、数量加减、删除
 */
class ShoppingCarAdapter : BaseQuickAdapter<CommodityX, BaseViewHolder>(R.layout.item_shopping_car) {

    override fun convert(helper: BaseViewHolder?, item: CommodityX?) {
        // Null items are skipped, leaving the recycled row unchanged.
        item ?: return
        ImageLoadManager.loadImage(mContext, AppConfig.getImageBaseUrl() + item.commodityThumb, helper!!.getView(R.id.iv_product))
        // isSelect is a string flag: only "1" shows the selected icon.
        helper.setImageResource(R.id.iv_is_select, if (item.isSelect == "1") R.mipmap.shopping_select else R.mipmap.shopping_unselect)
        helper.setText(R.id.tv_name, item.commodityName)
        // Activity labels go through ProductDataHelper and are joined with spaces; a null result
        // shows empty text.
        helper.setText(R.id.tv_active, ProductDataHelper.getProductListActiveLabelList(item.activityDescribes)?.joinToString(" ") ?: "")
        // A null frozenCount reads as zero chilled units.
        helper.setText(R.id.tv_ice_count, "冰镇${item.frozenCount ?: "0"}件")
        helper.setText(R.id.tv_price, "¥${item.price}")
        helper.setText(R.id.tv_count, item.commodityNumber)
        helper.addOnClickListener(R.id.iv_delete).addOnClickListener(R.id.iv_is_select).addOnClickListener(R.id.tv_minus)
            .addOnClickListener(R.id.tv_plus).addOnClickListener(R.id.tv_count).addOnClickListener(R.id.ll_ice_count)
    }
}
