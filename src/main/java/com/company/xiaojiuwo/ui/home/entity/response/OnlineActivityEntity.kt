package com.company.xiaojiuwo.ui.home.entity.response

/**
 * 首页弹框Entity
 */
data class OnlineActivityEntity(
        //赠券弹框
        val buyCouponInfoState:Boolean,
        //限时活动弹框
        val saleInfoState:Boolean
)
