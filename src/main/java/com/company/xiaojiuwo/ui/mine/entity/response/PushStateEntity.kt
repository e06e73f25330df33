package com.company.xiaojiuwo.ui.mine.entity.response

/**
 * 推送开关状态 1:开启
 */
data class PushStateEntity(val state: Int)
