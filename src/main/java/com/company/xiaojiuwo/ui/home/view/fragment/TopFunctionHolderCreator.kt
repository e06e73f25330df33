/*
 * Supplies the page-menu library with view holders for the home screen's top function entries.
 * createHolder returns an anonymous AbstractHolder: initView caches the icon and name views and
 * sizes the item, and bindView fills them from an Entrance and installs a click handler. Taps
 * route through RouterManager using the entry's androidUrl, except discount-card entries, which
 * depend on the fragment's onlineActivityData. getLayoutId names the item layout the library uses
 * for each holder.
 */
package com.company.xiaojiuwo.ui.home.view.fragment

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.common.manager.RouterManager
import com.company.xiaojiuwo.config.AppConfig
import com.company.xiaojiuwo.ui.home.entity.response.HomeThemeEntity
import com.company.xiaojiuwo.utils.ToastUtils
import com.stx.xhb.pagemenulibrary.holder.AbstractHolder
import com.stx.xhb.pagemenulibrary.holder.PageMenuViewHolderCreator
import com.ralrotec.base.manager.ImageLoadManager
import com.ralrotec.base.utils.DensityUtils

class TopFunctionHolderCreator(val fragment: HomeFragment) :PageMenuViewHolderCreator{
    override fun createHolder(itemView: View): AbstractHolder<HomeThemeEntity.FunctionEntity.App.Photo.Entrance> =
        object :
            AbstractHolder<HomeThemeEntity.FunctionEntity.App.Photo.Entrance>(
                itemView
            ) {
            // Assigned in initView, which has to run before bindView reads either view.
            private lateinit var entranceIconImageView: ImageView
            private lateinit var entranceNameTextView: TextView
            override fun initView(itemView: View) {
                entranceIconImageView = itemView.findViewById(R.id.entranceIconImageView)
                entranceNameTextView = itemView.findViewById(R.id.entranceNameTextView)
                // Five entries fit across the screen width
                itemView.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    DensityUtils.screenWidth(fragment.requireActivity()) / 5
                )
            }

            override fun bindView(
                holder: RecyclerView.ViewHolder,
                data: HomeThemeEntity.FunctionEntity.App.Photo.Entrance,
                pos: Int
            ) {
                entranceNameTextView?.text = data.word1
                // The full image address is AppConfig's image base URL with data.photoUrl
                // appended.
                ImageLoadManager.loadImage(
                    fragment.requireActivity(),
                    AppConfig.getImageBaseUrl() + data.photoUrl,
                    entranceIconImageView!!,
                    false
                )
                // A fresh listener is set on every bind, replacing the previous one, so a recycled
                // item always routes to the entry it currently shows.
                holder.itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val androidUrl = data.androidUrl
                        // Any androidUrl containing DiscountsCardActivity is routed only when
                        // onlineActivityData is non-null and its buyCouponInfoState is true;
                        // otherwise a toast appears and no navigation happens.
                        if(androidUrl.contains("DiscountsCardActivity")){
                            if (fragment.onlineActivityData!=null&&
                                fragment.onlineActivityData!!.buyCouponInfoState
                            ) {
                                RouterManager.routerByConfig(
                                    fragment.requireActivity(),
                                    androidUrl
                                )
                            }
                            else{
                                ToastUtils.showToast("暂无上线活动")
                            }

                        }else{
                            // All other entries navigate unconditionally with their androidUrl.
                            RouterManager.routerByConfig(
                                fragment.requireActivity(),
                                androidUrl
                            )
                        }
                    }
                })
            }

        }

    /**
     * The library inflates this layout for each item before passing the view to createHolder.
     */
    override fun getLayoutId(): Int = R.layout.item_home_top_function
}
