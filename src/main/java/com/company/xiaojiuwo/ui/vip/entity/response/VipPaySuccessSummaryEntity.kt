package com.company.xiaojiuwo.ui.vip.entity.response

/**
 * 开通会员后的汇总说明
 */
data class VipPaySuccessSummaryEntity(val summary: String)
