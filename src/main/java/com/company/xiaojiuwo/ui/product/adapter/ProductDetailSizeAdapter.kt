/*
 * Lists a product's sizes and highlights the row whose adapter position equals the selected index.
 */
package com.company.xiaojiuwo.ui.product.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.ui.product.entity.response.ProductDetailEntity

/**
 * 商品规格，选中当前商品的规格
 */
class ProductDetailSizeAdapter : BaseQuickAdapter<ProductDetailEntity.Size, BaseViewHolder>(R.layout.item_product_size) {

    /**
     * -1 means no size is selected. setCurrentPosition only stores the index, so the caller must
     * refresh the list to move the highlight.
     */
    private var selected = -1

    fun getCurrentPosition(): Int = selected

    fun setCurrentPosition(position: Int) {
        selected = position
    }

    override fun convert(helper: BaseViewHolder?, item: ProductDetailEntity.Size?) {
        helper?.setText(R.id.tv_size, item?.commoditySize)
        helper?.itemView?.isSelected = helper?.adapterPosition == selected
    }
}
