/*
 * One day's flash-sale sessions, the server's current time for judging them, and the products of
 * the selected session.
 */
package com.company.xiaojiuwo.ui.flashsale.entity.response

/**
 * 限时抢购：当天的场次与所选场次的商品
 */
data class FlashSaleActivityListEntity(
    val nowTime: String,
    val phase: List<Phase>,
    val activity: List<FlashSaleActivityHotListEntity.ListBean>
) {
    data class Phase(val phaseId: String, val beginTime: String, val endTime: String)
}
