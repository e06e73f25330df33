/*
 * Wraps the list of appointment days returned in a response.
 */
package com.company.xiaojiuwo.ui.topay.entity.response

import java.util.ArrayList

data class AppointmentTimeEntity(
    val appointmentTime: ArrayList<AppointmentTime>
)
