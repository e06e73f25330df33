/*
 * Shows one membership right. `init` reads a VipRightEntity from the arguments under the key
 * "vipInterest" and fills the title and info text views from its `name` and `info`. It then loads
 * `image3`, prefixed with `AppConfig.imageBaseUrl`, into the image view. `newInstance` stores the
 * entity under that same key, so instances should be created through it.
 */
package com.company.xiaojiuwo.ui.vip.view.fragment

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.config.AppConfig
import com.company.xiaojiuwo.ui.vip.entity.response.VipRightEntity
import com.ralrotec.base.manager.StatusBarManager
import com.ralrotec.base.view.fragment.BaseFragment
import kotlin.jvm.JvmStatic

/**
 * 描述：会员权益
 */
class VipInterestFragment : BaseFragment() {
    /**
     * Set from the arguments in `init` and dereferenced with `!!` right after.
     */
    private var vipInterest: VipRightEntity? = null

    override fun init() {
        arguments?.let {
            vipInterest = it.getSerializable("vipInterest") as VipRightEntity
        }

        // `requireView()` requires the layout from `setContentView` to be inflated before `init`
        // runs.
        requireView().findViewById<TextView>(R.id.tv_vip_interest_title).text = vipInterest!!.name
        requireView().findViewById<TextView>(R.id.tv_vip_interest).text = vipInterest!!.info

        // Skipping the memory cache and using DiskCacheStrategy.NONE means Glide caches this image
        // neither in memory nor on disk.
        Glide.with(requireActivity())
            .load(AppConfig.imageBaseUrl + vipInterest?.image3)
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(requireView().findViewById(R.id.iv_image))
    }

    override fun initStatusBar() {
        StatusBarManager.setStatusBar(
            requireActivity(),
            R.color.vip_interest_theme,
            false
        )
    }

    override fun setContentView(): Int {
        return R.layout.fragment_vip_interest
    }

    companion object {
        @JvmStatic
        fun newInstance(vipInterest: VipRightEntity): VipInterestFragment {
            return VipInterestFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("vipInterest", vipInterest)
                }
            }
        }
    }
}
