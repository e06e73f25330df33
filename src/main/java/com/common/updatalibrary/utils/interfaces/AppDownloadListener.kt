/*
 * Callbacks the update screen hands to RootActivity, which posts them to the main looper.
 */
package com.common.updatalibrary.utils.interfaces

/**
 * 下载过程回调（主线程）
 */
interface AppDownloadListener {
    fun downloading(progress: Int)
    fun downloadFail(msg: String?)
    fun downloadComplete(path: String?)
    fun reDownload()
    fun pause()
    fun downloadStart()
}
