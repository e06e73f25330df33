/*
 * Loads each detail image string into iv_pic exactly as given, with no base URL prefix; a null
 * entry is passed as an empty string.
 */
package com.company.xiaojiuwo.ui.product.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R
import com.ralrotec.base.manager.ImageLoadManager

/**
 * 商品详情图片
 */
class ProductDetailPicAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_product_pic) {

    override fun convert(helper: BaseViewHolder?, item: String?) {
        ImageLoadManager.loadImage(mContext, item ?: "", helper!!.getView(R.id.iv_pic))
    }
}
