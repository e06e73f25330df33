/*
 * One time slot; mutable type and select change data-class equality.
 */
package com.company.xiaojiuwo.ui.topay.entity.response

data class CurrentTime(
    val cost: String,
    val currentTime: String,
    val endTime: String,
    var type: String? = "",
    var select: Boolean = false
)
