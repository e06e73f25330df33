/*
 * Reads a string resource through AppUpdateUtils' context, so it throws if called before
 * AppUpdateUtils.init.
 */
package com.common.updatalibrary.utils

object ResUtils {

    fun getString(resId: Int): String = AppUpdateUtils.context!!.getString(resId)
}
