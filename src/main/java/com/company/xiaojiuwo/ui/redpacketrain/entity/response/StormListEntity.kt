package com.company.xiaojiuwo.ui.redpacketrain.entity.response

/**
 * 红包雨 活动信息
 *
 * frequency 抽奖次数
 */
data class StormListEntity(
    val activityId: String,
    val frequency: String
)
