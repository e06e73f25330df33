/*
 * Feeds the product detail banner with two kinds of holder. getItemViewType reads each entry's
 * type. onCreateHolder inflates a video layout for type 2 and an image layout for anything else.
 * onBindView then branches on the class of the inflated view.
 */
package com.company.xiaojiuwo.ui.product.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.config.AppConfig
import com.company.xiaojiuwo.ui.product.entity.BannerEntity
import com.ralrotec.base.manager.ImageLoadManager
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.youth.banner.adapter.BannerAdapter

/**
 * 商品轮播：图片，或带封面的视频
 */
class ProductDetailBannerAdapter(private val activity: Activity, data: MutableList<BannerEntity>) :
    BannerAdapter<BannerEntity, RecyclerView.ViewHolder>(data) {

    class Holder(view: android.view.View) : RecyclerView.ViewHolder(view)

    override fun getItemViewType(position: Int): Int = getRealData(position).type

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = if (viewType == 2) R.layout.item_banner_video else R.layout.item_banner_image
        return Holder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    override fun onBindView(holder: RecyclerView.ViewHolder, data: BannerEntity, position: Int, size: Int) {
        val view = holder.itemView
        // This branch relies on item_banner_video's root being a StandardGSYVideoPlayer and
        // item_banner_image's root being an ImageView; any other root makes the cast below throw.
        if (view is StandardGSYVideoPlayer) {
            // The video URL is used as given with caching on. Only the cover gets the image base
            // URL prefix.
            view.setUp(data.url, true, "")
            view.setThumbImageView(ImageView(activity).also {
                ImageLoadManager.loadImage(activity, AppConfig.getImageBaseUrl() + data.cover, it)
            })
        } else {
            ImageLoadManager.loadImage(activity, AppConfig.getImageBaseUrl() + data.url, view as ImageView)
        }
    }
}
