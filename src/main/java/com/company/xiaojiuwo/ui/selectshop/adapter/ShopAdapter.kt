/*
 * Binds each shop's name, address, score and distance text into an item_shop row.
 */
package com.company.xiaojiuwo.ui.selectshop.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.ui.selectshop.entity.response.ShopEntity

class ShopAdapter : BaseQuickAdapter<ShopEntity, BaseViewHolder>(R.layout.item_shop) {

    /**
     * Read at bind time: while false, every row shows "--" instead of the kilometre value, and a
     * change reaches only rows that are bound again.
     */
    var isRequestLocationSuccess = false

    override fun convert(helper: BaseViewHolder?, item: ShopEntity?) {
        helper?.setText(R.id.tv_name, item?.shopName)
        helper?.setText(R.id.tv_distance, if (isRequestLocationSuccess) "距离您 ${item?.kilometer}km" else "距离您 --")
        helper?.setText(R.id.tv_content, item?.shopAddress)
        helper?.setText(R.id.tv_score, item?.synthesizeScore)
    }
}
