/*
 * Lists second-level categories by name and marks as selected the row whose adapter position
 * equals currentPosition.
 */
package com.company.xiaojiuwo.ui.category.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.ui.category.entity.response.SecondClassifyListEntity

/**
 * 二级分类，选中项高亮
 */
class CategorySecondClassifyAdapter :
    BaseQuickAdapter<SecondClassifyListEntity.SecondClassify, BaseViewHolder>(R.layout.item_category_second_classify) {

    /**
     * This is read only when a row is bound, so after changing it the caller has to rebind the
     * affected rows for the highlight to move.
     */
    var currentPosition = 0

    override fun convert(helper: BaseViewHolder?, item: SecondClassifyListEntity.SecondClassify?) {
        helper?.setText(R.id.tv_name, item?.secondClassifyName)
        helper?.itemView?.isSelected = helper?.adapterPosition == currentPosition
    }
}
