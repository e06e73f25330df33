/*
 * Shows each general coupon's name as a tag on the product detail page. It uses the same tag
 * layout as ProductDetailCouponAdapter but reads CouponListEntity fields.
 */
package com.company.xiaojiuwo.ui.product.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.ui.coupon.entity.response.CouponListEntity

/**
 * 商品详情的通用优惠券标签
 */
class ProductDetailCommonCouponAdapter : BaseQuickAdapter<CouponListEntity.Activity, BaseViewHolder>(R.layout.item_product_coupon_tag) {

    override fun convert(helper: BaseViewHolder?, item: CouponListEntity.Activity?) {
        helper?.setText(R.id.tv_coupon, item?.coupon_name)
    }
}
