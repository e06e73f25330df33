/*
 * Lists each promotion discount by name, with its amount prefixed by -¥, in the shape
 * ShoppingCarDataHelper.mapConvertList builds from PromotionInfo's map.
 */
package com.company.xiaojiuwo.ui.shoppingcar.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.ui.shoppingcar.entity.response.PromotionInfo

/**
 * 优惠明细
 */
class ShoppingCarDiscountsAdapter : BaseQuickAdapter<PromotionInfo.PromotionDetail, BaseViewHolder>(R.layout.item_shopping_car_discounts) {

    override fun convert(helper: BaseViewHolder?, item: PromotionInfo.PromotionDetail?) {
        item ?: return
        helper!!.setText(R.id.tv_name, item.name)
        helper.setText(R.id.tv_amount, "-¥${item.amount}")
    }
}
