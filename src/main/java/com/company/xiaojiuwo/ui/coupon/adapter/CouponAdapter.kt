/*
 * Binds each coupon activity in the coupon center and registers tv_state as a claim button whose
 * taps reach the adapter's child-click listener.
 */
package com.company.xiaojiuwo.ui.coupon.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.ui.coupon.entity.response.CouponListEntity

/**
 * 领券中心
 */
class CouponAdapter : BaseQuickAdapter<CouponListEntity.Activity, BaseViewHolder>(R.layout.item_coupon) {

    override fun convert(helper: BaseViewHolder?, item: CouponListEntity.Activity?) {
        helper?.setText(R.id.tv_value, "¥${item?.face_value}")
        helper?.setText(R.id.tv_name, item?.coupon_name)
        helper?.setText(R.id.tv_rule, item?.use_rule)
        helper?.setText(R.id.tv_date, "${item?.begin_date} - ${item?.end_date}")
        // Only user_enable_fetch == true shows 领取 and enables the button; false or null shows 已领取
        // with the button disabled.
        helper?.setText(R.id.tv_state, if (item?.user_enable_fetch == true) "领取" else "已领取")
        helper?.getView<android.view.View>(R.id.tv_state)?.isEnabled = item?.user_enable_fetch == true
        // This is registered on every row, but Android does not deliver clicks to a view that was
        // disabled above.
        helper?.addOnClickListener(R.id.tv_state)
    }
}
