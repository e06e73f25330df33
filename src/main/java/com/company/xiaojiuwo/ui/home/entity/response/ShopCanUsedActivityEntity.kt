package com.company.xiaojiuwo.ui.home.entity.response

/**
 * 获取当前可用的周活动信息
 */
data class ShopCanUsedActivityEntity(
        //限时折扣之赠券活动
        val `1`:Boolean,
        //乐卖-拼团
        val `2`:Boolean,
        //周专享-特价
        val `3`:Boolean
)
