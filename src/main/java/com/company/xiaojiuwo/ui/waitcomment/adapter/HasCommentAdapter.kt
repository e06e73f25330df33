/*
 * Binds each evaluated commodity into a row with its photo, name, spec, score, content and
 * creation date; null items leave the row unbound.
 */
package com.company.xiaojiuwo.ui.waitcomment.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.config.AppConfig
import com.company.xiaojiuwo.ui.waitcomment.entity.response.HasCommentEntity
import com.ralrotec.base.manager.ImageLoadManager

/**
 * 已评价商品
 */
class HasCommentAdapter : BaseQuickAdapter<HasCommentEntity.Evaluate, BaseViewHolder>(R.layout.item_has_comment) {

    override fun convert(helper: BaseViewHolder?, item: HasCommentEntity.Evaluate?) {
        item ?: return
        // The photo URL is AppConfig.getImageBaseUrl() followed by commodityPhoto, loaded through
        // ImageLoadManager.
        ImageLoadManager.loadImage(mContext, AppConfig.getImageBaseUrl() + item.commodityPhoto, helper!!.getView(R.id.iv_photo))
        helper.setText(R.id.tv_name, item.commodityName)
            .setText(R.id.tv_spec, item.spec)
            .setText(R.id.tv_score, "${item.score}分")
            .setText(R.id.tv_content, item.content)
            .setText(R.id.tv_date, item.createDate)
    }
}
