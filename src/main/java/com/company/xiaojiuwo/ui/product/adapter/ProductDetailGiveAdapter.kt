/*
 * Lists the gift products of a buy-and-get offer. Each row reads 买N赠M, where N is the adapter-wide
 * buyAGiveBNum and M is the item's commNum.
 */
package com.company.xiaojiuwo.ui.product.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.ui.product.entity.response.GiveProductEntity

/**
 * 买赠商品：买buyAGiveBNum件赠送的商品
 */
class ProductDetailGiveAdapter : BaseQuickAdapter<GiveProductEntity, BaseViewHolder>(R.layout.item_product_give) {

    /**
     * Shared by every row. If it is not set before binding, rows show "买null".
     */
    var buyAGiveBNum: String? = null

    override fun convert(helper: BaseViewHolder?, item: GiveProductEntity?) {
        helper?.setText(R.id.tv_name, item?.commName)
        helper?.setText(R.id.tv_count, "买${buyAGiveBNum}赠${item?.commNum}")
    }
}
