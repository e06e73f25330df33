package com.company.xiaojiuwo.ui.groupbuy.entity.response

import java.util.ArrayList

data class GroupBuyInstanceEntity(
    val total: Int, //记录总数
    val totalPage: Int, //总页数
    val pageNo: Int, //页号
    val pageSize: Int, //每页记录数
    val list: List<Datas> //数据内容
)
{
    /**
     * Plain class, so equals compares by reference. residueTime is the only var, so it alone can
     * change after construction.
     */
    class Datas(
        val instanceId : String,//开团实例id
        val activityPrice: Float,//成团价
        val commoditySize: String,//商品规格名称
        val thumbPhoto: String,//图片地址
        val surplus: Int,//剩余人数
        val instanceBeginDate: String,//开团时间
        val avatarUrl: ArrayList<String>,//头像集合
        val activityImage: String,//活动图片
        val personnelLimit: Int,//成团人数
        val instanceEndDate: String,//开团结束时间
        val commodityId: String,//商品id
        val commodityName: String,//商品名称
        var residueTime : Long//保存拼团剩余时间
    )
}
