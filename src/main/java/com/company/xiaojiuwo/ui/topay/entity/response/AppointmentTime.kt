package com.company.xiaojiuwo.ui.topay.entity.response

import java.util.ArrayList

/**
 * select is a mutable data-class property, so toggling it changes equals and hashCode.
 */
data class AppointmentTime(
    val currentTimeList: ArrayList<CurrentTime>,
    val date: String,
    val week: String,
    var select: Boolean = false
)
