/*
 * Debug logging that is skipped entirely in release builds via BuildConfig.DEBUG.
 */
package com.company.xiaojiuwo.utils

import android.util.Log
import com.company.ralrotec.BuildConfig

object LogUtils {

    fun d(tag: String, msg: String) {
        if (BuildConfig.DEBUG) {
            Log.d(tag, msg)
        }
    }
}
