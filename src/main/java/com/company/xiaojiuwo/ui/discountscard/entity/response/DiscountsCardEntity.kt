package com.company.xiaojiuwo.ui.discountscard.entity.response

/**
 * 优惠卡：名称、价格、包含的优惠券
 */
data class DiscountsCardEntity(val cardName: String, val price: String, val couponList: List<String>)
