/*
 * Holds one cut-price detail record as a data class; apart from the nested CommModel, every value,
 * prices, counts and begin and end times included, is kept as a String, so nothing here checks or
 * converts them.
 */
package com.company.xiaojiuwo.ui.cutprice.entity.response

/**
 * Only commModel, flag and isUserId are vals; the other properties are vars, so reassigning one
 * changes what equals and hashCode return.
 */
data class CutDetailEntity(
        val commModel: CommModel,
        val flag: String,
        val isUserId: String,
        var unitPrice: String,
        var floorPrice: String,
        var commActivityName: String,
        var itemTitle: String,
        var activityPhoto: String,
        var activityName: String,
        var detailsPhoto1: String,
        var detailsPhoto2: String,
        var detailsPhoto3: String,
        var detailsPhoto4: String,
        var detailsPhoto5: String,
        var activityId: String,
        var powerFrequency: String,
        var commActivityPhoto: String,
        var beginTime: String,
        var endTime: String,
        var skuId: String,
        var commNum: String
)
