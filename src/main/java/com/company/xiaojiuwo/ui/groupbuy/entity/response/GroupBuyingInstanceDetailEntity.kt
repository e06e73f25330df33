package com.company.xiaojiuwo.ui.groupbuy.entity.response

import com.company.xiaojiuwo.ui.groupbuyorder.entity.response.GroupUserEntity

import java.util.ArrayList

/**
 * 拼团实例信息
 */
data class GroupBuyingInstanceDetailEntity(
    val commoditySize: String, //商品规格名称
    val thumbPhoto: String, //商品图片
    val surplus: Int, //剩余人数
    val instanceBeginDate: String, //开团时间
    val activityImage: String, //拼团图片
    val commodityId: String, //商品id
    val commodityPrice: Float, //原价(单购价)
    val instanceId: String, //拼团实例id
    val activityPrice: Float, //成团价
    val activityRemark: String, //活动备注
    val instanceEndDate: String, //开团结束时间
    val commodityName: String, //商品名称
    var user : ArrayList<GroupUserEntity>//参团用户
)
