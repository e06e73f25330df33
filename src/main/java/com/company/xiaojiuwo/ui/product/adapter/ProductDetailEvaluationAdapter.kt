/*
 * Binds each review's user name, score, content and creation date. The score gets 分 appended, so
 * "4.5" reads "4.5分", and a null item shows "null分".
 */
package com.company.xiaojiuwo.ui.product.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.ui.product.entity.response.EvaluateListEntity

/**
 * 商品评价
 */
class ProductDetailEvaluationAdapter : BaseQuickAdapter<EvaluateListEntity.Evaluate, BaseViewHolder>(R.layout.item_product_evaluation) {

    override fun convert(helper: BaseViewHolder?, item: EvaluateListEntity.Evaluate?) {
        helper?.setText(R.id.tv_user, item?.userName)
        helper?.setText(R.id.tv_score, "${item?.score}分")
        helper?.setText(R.id.tv_content, item?.content)
        helper?.setText(R.id.tv_date, item?.createDate)
    }
}
