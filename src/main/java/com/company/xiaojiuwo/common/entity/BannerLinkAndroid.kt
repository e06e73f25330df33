/*
 * Holds one banner link's activity name, type, activity ID and internal web address, all as
 * mutable strings.
 */
package com.company.xiaojiuwo.common.entity

data class BannerLinkAndroid(
        /** 活动名称 */
        var name: String,
        /**
         * 活动类型
         */
        var type: String,
        /**
         * 活动ID
         */
        var id: String,
        /**
         * 内部网络地址
         */
        var content: String
)
