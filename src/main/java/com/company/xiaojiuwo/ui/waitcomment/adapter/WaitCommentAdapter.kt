/*
 * Binds each commodity awaiting evaluation into a row with its photo, name and spec, and exposes
 * tv_add_comment as a clickable child.
 */
package com.company.xiaojiuwo.ui.waitcomment.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.config.AppConfig
import com.company.xiaojiuwo.ui.waitcomment.entity.response.WaitCommentEntity
import com.ralrotec.base.manager.ImageLoadManager

/**
 * 待评价商品
 */
class WaitCommentAdapter : BaseQuickAdapter<WaitCommentEntity.Comm, BaseViewHolder>(R.layout.item_wait_comment) {

    override fun convert(helper: BaseViewHolder?, item: WaitCommentEntity.Comm?) {
        item ?: return
        ImageLoadManager.loadImage(mContext, AppConfig.getImageBaseUrl() + item.commodityPhoto, helper!!.getView(R.id.iv_photo))
        helper.setText(R.id.tv_name, item.commodityName)
            .setText(R.id.tv_spec, item.spec)
            .addOnClickListener(R.id.tv_add_comment)
    }
}
