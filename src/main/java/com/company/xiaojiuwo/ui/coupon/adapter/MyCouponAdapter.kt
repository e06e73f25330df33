/*
 * Binds each of the user's coupons and turns its status string into the label and enabled state of
 * the action button.
 */
package com.company.xiaojiuwo.ui.coupon.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.ui.coupon.entity.response.MyCouponEntity

/**
 * 我的优惠券，status：0 未使用  1 已使用  2 已过期
 */
class MyCouponAdapter : BaseQuickAdapter<MyCouponEntity.Coupon, BaseViewHolder>(R.layout.item_my_coupon) {

    override fun convert(helper: BaseViewHolder?, item: MyCouponEntity.Coupon?) {
        helper?.setText(R.id.tv_value, "¥${item?.face_value}")
        helper?.setText(R.id.tv_name, item?.name)
        helper?.setText(R.id.tv_rule, item?.use_rule)
        helper?.setText(R.id.tv_date, "${item?.begin_date} - ${item?.end_date}")
        // "1" shows 已使用 and "2" shows 已过期; any other value, including "0" or null, shows 去使用.
        helper?.setText(R.id.status, when (item?.status) { "1" -> "已使用" "2" -> "已过期" else -> "去使用" })
        // Only "0" enables the button, so an unlisted status such as "3" shows 去使用 but cannot be
        // tapped.
        helper?.getView<android.view.View>(R.id.status)?.isEnabled = item?.status == "0"
        helper?.addOnClickListener(R.id.status)
    }
}
