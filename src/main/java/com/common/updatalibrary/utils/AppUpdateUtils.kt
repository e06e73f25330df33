/*
 * Keeps the application context and, when the server's version code is higher than the installed
 * one, opens the update screen with the version info as an extra. init must run first: checkUpdate
 * returns without doing anything while the context is null, and ResUtils reads this same context.
 */
package com.common.updatalibrary.utils

import android.content.Context
import android.content.Intent
import com.common.updatalibrary.utils.entity.DownloadInfo
import com.ralrotec.base.utils.PackageUtils

/**
 * 版本更新：有新版本时打开更新提示页
 */
class AppUpdateUtils private constructor() {

    companion object {
        const val EXTRA_DOWNLOAD_INFO = "download_info"

        private val instance = AppUpdateUtils()
        var context: Context? = null
            private set

        fun init(context: Context) {
            this.context = context.applicationContext
        }

        fun getInstance(): AppUpdateUtils = instance
    }

    fun checkUpdate(downloadInfo: DownloadInfo) {
        val context = context ?: return
        LogUtils.log("checkUpdate: ${downloadInfo.prodVersionCode}")
        // Example: a server code of 12 against an installed 11 opens the screen, while equal codes
        // open nothing.
        if (downloadInfo.prodVersionCode > PackageUtils.getVersionCode(context)) {
            context.startActivity(
                Intent().setClassName(context, "com.common.updatalibrary.CustomDialogActivity")
                    .putExtra(EXTRA_DOWNLOAD_INFO, downloadInfo)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }
}
