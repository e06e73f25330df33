/*
 * Feeds the home banner carousel: each slide is an ImageView inflated from item_banner_image and
 * loaded from the configured image base URL plus the entity's bannerPicture path. The linkUrlAnd
 * field is not read here.
 */
package com.company.xiaojiuwo.ui.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.config.AppConfig
import com.company.xiaojiuwo.ui.home.entity.response.BannerEntity
import com.ralrotec.base.manager.ImageLoadManager
import com.youth.banner.adapter.BannerAdapter

/**
 * 活动轮播图
 */
class HomeBannerAdapter(data: List<BannerEntity>) : BannerAdapter<BannerEntity, HomeBannerAdapter.Holder>(data) {

    class Holder(view: ImageView) : RecyclerView.ViewHolder(view)

    /**
     * The root of item_banner_image must be an ImageView, or this cast throws when a slide is
     * created.
     */
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_banner_image, parent, false) as ImageView)

    override fun onBindView(holder: Holder, data: BannerEntity, position: Int, size: Int) {
        ImageLoadManager.loadImage(holder.itemView.context, AppConfig.getImageBaseUrl() + data.bannerPicture, holder.itemView as ImageView)
    }
}
