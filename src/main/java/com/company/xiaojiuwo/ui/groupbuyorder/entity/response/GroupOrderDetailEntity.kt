package com.company.xiaojiuwo.ui.groupbuyorder.entity.response

import java.util.ArrayList

/**
 * 拼团订单详情
 */
data class GroupOrderDetailEntity(
    /** 商品拼团编号  */
    val instanceId: String,
    /** 订单id  */
    val orderId: String,
    /** 订单编号  */
    val orderCode: String,
    val activityImage: String,
    /** 订单缩略图（商品第一张图）  */
    val thumbPhoto: String,
    /** 商品名称  */
    val commodityName: String,
    /** 订单状态  */
    val orderState: String,
    /** 下单时间  */
    val orderDate: String,
    /** 订单金额  */
    val orderAmount: Float,
    /** 拼团价  */
    val activityPrice: String,
    /** 商城价  */
    val commodityPrice: String,
    /** 拼团有效开始时间  */
    val instanceBeginDate: String,
    /** 拼团备注  */
    val activityRemark: String,
    /** 拼团有效截止时间  */
    val instanceEndDate: String,
    /** 是否支持统一箱封码  1:支持统一箱封码   0:无需统一箱封码  */
    val unifiedOrder: Int,
    /** 是否支持补充组团  1:支持补充组团 0：不支持补充组团  */
    val shareInstance: Int,
    /** 是否支持集中配送  1:支持集中配送 0：不支持集中配送  */
    val deliveryCode: Int,
    /** 团员数量  */
    val surplus: String,
    /** 商品尺码  */
    val commoditySize: String,
    /** 拼团订单订单详情  */
    val orderRemark: String,
    val user: ArrayList<GroupUserEntity>,
    /** 售后状态: 1:售后处理中   2:被拒绝    3:退款成功   4:补寄成功(关闭售后)  */
    val returnType: String,
    /** 商品状态 */
    val column11: String
)
