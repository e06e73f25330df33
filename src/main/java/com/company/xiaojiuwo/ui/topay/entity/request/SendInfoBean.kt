package com.company.xiaojiuwo.ui.topay.entity.request

/**
 * @param sendType 0 配送
 */
data class SendInfoBean(val userId: String, val shopId: String, val sendType: String)
