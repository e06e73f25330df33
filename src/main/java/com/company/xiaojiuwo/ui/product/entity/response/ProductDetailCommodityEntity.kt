package com.company.xiaojiuwo.ui.product.entity.response

import java.io.Serializable

/**
 * 商品详情
 */
data class ProductDetailCommodityEntity(
    val commodityId: String,
    val commodityName: String,
    val summary: String?,
    val price: String,//本店价格
    val proPrice: String,//会员价
    val originalPrice1: String?,//原价
    val astrictPriceApp: String?,//新人价
    val commodityLabel: String?,//"新人有礼"
    val commodityLabels: List<String>?,//含"限券"时不显示优惠券
    val commodityIconThumb: String?,
    val carouselPhoto1: String?,
    val carouselPhoto2: String?,
    val carouselPhoto3: String?,
    val videoPath: String?,
    val detailsPhoto1: String?,
    val detailsPhoto2: String?,
    val detailsPhoto3: String?,
    val detailsPhoto4: String?,
    val detailsPhoto5: String?,
    val freeShipping: String?,//1 包邮
    val averageScore: String,
    val activityDescribes: List<String>?,
    val activityAbComms: List<GiveProductEntity>?,//买赠商品
    val buyAGiveBNum: String?,
    val rulesGiftComms: List<RulesGiftComm>?,//满额赠品
    val isReturnMoney: String?,//2 不返现
    val returnMoney: String?,
    val commodityPackage: List<GroupProductEntity>?,//组合商品
    val couponRestrict: String?,//1 不可用通用券
    var isCollect: String,//1 已关注
    val isPurchase: Int,//1 限购
    val purchaseNum: Int,//限购数量
    val skuCount: Int,//已购数量
    var isLimitHinted: Boolean
) : Serializable
