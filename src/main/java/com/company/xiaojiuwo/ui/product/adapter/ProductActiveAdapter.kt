/*
 * Shows each activity description string as one tag in item_product_active; a null item leaves the
 * tag empty.
 */
package com.company.xiaojiuwo.ui.product.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R

/**
 * 商品活动标签
 */
class ProductActiveAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_product_active) {

    override fun convert(helper: BaseViewHolder?, item: String?) {
        helper?.setText(R.id.tv_active, item)
    }
}
