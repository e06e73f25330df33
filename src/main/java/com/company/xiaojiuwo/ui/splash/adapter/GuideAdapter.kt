/*
 * Binds each guide page item, a drawable resource id, into iv_guide; a null item passes 0 as the
 * resource.
 */
package com.company.xiaojiuwo.ui.splash.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R

/**
 * 引导页图片
 */
class GuideAdapter : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_guide) {

    override fun convert(helper: BaseViewHolder?, item: Int?) {
        helper?.setImageResource(R.id.iv_guide, item ?: 0)
    }
}
