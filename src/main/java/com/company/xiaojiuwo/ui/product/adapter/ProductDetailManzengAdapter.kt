/*
 * Binds one spend-threshold gift rule. The rule text is built from five parts, and the gifts are
 * listed after it.
 */
package com.company.xiaojiuwo.ui.product.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.ui.product.entity.response.RulesGiftComm

/**
 * 满额赠品规则：规则文字和赠品
 */
class ProductDetailManzengAdapter : BaseQuickAdapter<RulesGiftComm, BaseViewHolder>(R.layout.item_product_manzeng) {

    override fun convert(helper: BaseViewHolder?, item: RulesGiftComm?) {
        item ?: return
        // The five parts are joined in order with no separators, so any null part prints as
        // "null".
        helper?.setText(R.id.tv_rule, item.rulesBeforeWord + item.firstVariate + item.rulesMiddleWord + item.lastVariate + item.rulesEndWord)
        // A null gift list gives empty text. Two gifts, A x1 and B x2, give "A x1，B x2".
        helper?.setText(R.id.tv_gift, item.saleActivityRulesGiftList.orEmpty().joinToString("，") { "${it.goodName} x${it.num}" })
    }
}
