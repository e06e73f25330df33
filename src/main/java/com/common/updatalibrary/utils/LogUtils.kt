/*
 * Logs messages at error level under one fixed tag, dropping null or empty messages, and all
 * output when isDebug is false.
 */
package com.common.updatalibrary.utils

import android.text.TextUtils
import android.util.Log

class LogUtils {
    companion object {
        var isDebug = true

        @JvmStatic
        fun log(msg: String?) {
            if (!TextUtils.isEmpty(msg)) {
                if (isDebug) {
                    Log.e("【AppUpdateUtils】", msg!!)
                }
            }
        }
    }

}
