/*
 * Binds member activities into rows with a name, info text and an image loaded by Glide;
 * VipActivity handles taps through its item click listener.
 */
package com.company.xiaojiuwo.ui.vip.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.config.AppConfig
import com.company.xiaojiuwo.ui.vip.entity.response.VipActivityEntity

/**
 * 会员活动
 */
class VipActivityAdapter : BaseQuickAdapter<VipActivityEntity, BaseViewHolder>(R.layout.item_vip_activity) {

    override fun convert(helper: BaseViewHolder?, item: VipActivityEntity?) {
        helper?.setText(R.id.tv_name, item?.name)
        helper?.setText(R.id.tv_info, item?.info)
        // The image URL is AppConfig.imageBaseUrl followed by the item's image path.
        Glide.with(mContext).load(AppConfig.imageBaseUrl + item?.image).into(helper!!.getView<ImageView>(R.id.iv_image))
    }
}
