package com.company.xiaojiuwo.ui.groupbuy.entity.response

data class GroupBuyEntity(
    val total: Int, //记录总数
    val totalPage: Int, //总页数
    val pageNo: Int, //页号
    val pageSize: Int, //每页记录数
    val list: List<Datas> //数据内容
)
{
    /**
     * Datas is not a data class, so two items with equal fields are unequal, and so are two pages
     * holding such items.
     */
    class Datas(
        val commoditySize: String, //商品规格名称
        val thumbPhoto: String, //商品缩略图地址
        val personnelLimit: Int, //成团人数
        val activityImage: String, //活动图片地址
        val commodityId: String, //商品id
        val activityLabel: String, //活动标签
        val activityInfo: String, //描述
        val soldOut: Int, //已售个数
        val commodityPrice: Float,  //原价(单购价)
        val activityId: String, //活动id
        val activityPrice: Float, //成团价
        val activityType: String, //活动类别
        val commodityName: String //商品名称
    )

}
