package com.company.xiaojiuwo.ui.flashsale.entity.response

import java.io.Serializable

/**
 * 抢购活动详情实体类
 */
data class FlashSaleActivityDetailEntity(
        /**商品总数 */
        val totalVolume: Int,

        val activityId: String,

        /**已售数量 */
        val saleVolume: Int,

        /**活动价 */
        val activityPrice: Float,

        /**	单次限制数量 */
        val orderLimit: Int,

        /**	开始时间 */
        val beginTime: String,

        /**	结束时间 */
        val endTime: String,

        /**	商品id */
        val commodityId: String,

        /**活动说明 */
        val activityInfo: String,

        /**	限购类型 */
        val userLimit: String,

        /**	当前时间 */
        val nowTime: String,

        val remark: String) : Serializable
