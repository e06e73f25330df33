package com.company.xiaojiuwo.ui.shoppingcar.entity.response

import com.company.xiaojiuwo.ui.product.entity.response.GiveProductEntity

/**
 * Counts and prices are held as strings, so they must be parsed before any arithmetic. Because
 * this is a data class, equals and hashCode include the var fields, so changing isSelect,
 * commodityNumber or isLimitHinted changes them; don't change these while the item sits in a
 * hash-based collection.
 */
data class CommodityX(
        val activityDescribe: String,//活动描述
    val activityDescribes: List<String>,
    val commodityId: String,
    val commodityLabel: String?,
    val commodityLabels: List<String>?,
    val commodityName: String,//商品名称
    var commodityNumber: String,///商品数量
    val commoditySize: String?,
    val commodityThumb: String,
    val commodityTotal: String,//商品小计
    val end: Int,
    val isNewRecord: Boolean,
    var isSelect: String,//是否选中
    val originalPrice1: String,
    var price: String,
    val qty: String,
    val remarks: String,//备注
    val shoppingCartId: String,//购物车商品id
    val sort: Int,
    val str: Int,
    val summary: String,
    val returnMoneyUserId: String,//返现用户id
    val astrictPrice: String,//限购价格
    val astrictQty: String,//限购数量
    val commLimit: String,//限购总数
    val yetCommLimit: String,//已限购总数
    // proPrice 基础价格 pulprice全款  nulprice多件   astrictPrice 限制价格
    val buyAGiveBNum: String,//买A赠B数量
    val activityAbComms: List<GiveProductEntity>,  /// 赠送
    val proPrice: String,
    val pulprice: String,
    val nulprice: String,
    val astrictPriceApp: String,///APP专属价格
    val commodityPackageList: List<GroupProductPayEntity>, ///组合商品支付数量
    val creditCommodityId: String,//积分兑换商品id
    var integral: String = "",
    var creditCommodity: String = "",//积分兑换商品
    val isFrozen: String?,//是否有库存
    val frozenCount: String?,//库存
    val isPurchase: Int,//是否可以预购
    val purchaseNum: Int,//预购量

    /** SKU 属性总数 */
    val skuCount: Int,
    /** 客户端标记：是否已标红提示 */
    var isLimitHinted: Boolean,
)
