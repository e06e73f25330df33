/*
 * Binds a commodity coupon row in the coupon dialog: activity face value, name and use rule.
 */
package com.company.xiaojiuwo.ui.product.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.ui.product.entity.response.ProductCouponListEntity

/**
 * 领券弹框：商品优惠券
 */
class ProductCouponAdapter : BaseQuickAdapter<ProductCouponListEntity, BaseViewHolder>(R.layout.item_product_coupon) {

    override fun convert(helper: BaseViewHolder?, item: ProductCouponListEntity?) {
        helper?.setText(R.id.tv_value, "¥${item?.activityFaceValue}")
        helper?.setText(R.id.tv_name, item?.activityName)
        helper?.setText(R.id.tv_rule, item?.activityUseRule)
        // enable_fetch must be exactly true to show the acquire label and enable the button.
        // Otherwise the row reads as acquired and the button is disabled, though its child click
        // stays registered.
        helper?.setText(R.id.tv_acquire, if (item?.enable_fetch == true) "领取" else "已领取")
        helper?.getView<android.view.View>(R.id.tv_acquire)?.isEnabled = item?.enable_fetch == true
        helper?.addOnClickListener(R.id.tv_acquire)
    }
}
