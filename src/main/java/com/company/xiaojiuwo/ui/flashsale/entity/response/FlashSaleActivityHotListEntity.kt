/*
 * Holds one hot-sale session: its id, its begin, end and current times as strings, and a list of
 * entries, each pairing an activity with its commodity, prices, image and sales counts.
 */
package com.company.xiaojiuwo.ui.flashsale.entity.response

/**
 * 爆款活动列表
 */
data class FlashSaleActivityHotListEntity(

    /**	开始时间 */
    val beginTime: String,

    /**	结束时间 */
    val endTime: String,

    val list: List<ListBean>,

    /**	活动场次 id */
    val phaseId: String,

    /**	当前时间 */
    val nowTime: String) {

    /**
     * One entry per activity in the session; saleVolume and totalVolume are counts of the same
     * stock.
     */
    data class ListBean(

        /**	活动 id */
        val activityId: String,

        val activityImage: String,

        /**活动说明 */
        val activityInfo: String,

        val activityPrice: Double,

        val commodityId: String,

        /**	商品名称 */
        val commodityName: String,

        val commodityPrice: Double,

        val commodityThumb: String,

        /**	已售数量 */
        val saleVolume: Int,

        /**	总数量 */
        val totalVolume: Int,

        /**	限制类型 */
        val userLimit: String)
}
