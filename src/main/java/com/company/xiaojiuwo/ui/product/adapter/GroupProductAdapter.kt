/*
 * Binds each bundled product's name, its size followed by the quantity (for example "750ml x2"),
 * and column1 after ¥ in the price view.
 */
package com.company.xiaojiuwo.ui.product.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.ui.product.entity.response.GroupProductEntity

/**
 * 组合商品
 */
class GroupProductAdapter : BaseQuickAdapter<GroupProductEntity, BaseViewHolder>(R.layout.item_group_product) {

    override fun convert(helper: BaseViewHolder?, item: GroupProductEntity?) {
        helper?.setText(R.id.tv_name, item?.goodName)
        helper?.setText(R.id.tv_size, "${item?.commoditySize} x${item?.num}")
        helper?.setText(R.id.tv_price, "¥${item?.column1}")
    }
}
