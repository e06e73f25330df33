/*
 * Shows each commodity coupon's activityName as a tag on the product detail page, in the same tag
 * layout as the general coupons.
 */
package com.company.xiaojiuwo.ui.product.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.ui.product.entity.response.ProductCouponListEntity

/**
 * 商品详情的商品优惠券标签
 */
class ProductDetailCouponAdapter : BaseQuickAdapter<ProductCouponListEntity, BaseViewHolder>(R.layout.item_product_coupon_tag) {

    override fun convert(helper: BaseViewHolder?, item: ProductCouponListEntity?) {
        helper?.setText(R.id.tv_coupon, item?.activityName)
    }
}
