/*
 * Base for the update screens. It reads the DownloadInfo passed by AppUpdateUtils, streams the APK
 * over HTTP on a background thread into files/download, and posts start, progress, completion or
 * failure to the listener a subclass supplies. download ignores calls while a transfer is still
 * alive. cancelTask interrupts the transfer and clears task, so the failing thread does not report
 * the failure.
 */
package com.common.updatalibrary.utils

import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.common.updatalibrary.utils.entity.DownloadInfo
import com.common.updatalibrary.utils.interfaces.AppDownloadListener
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/**
 * 更新界面的父类：读取新版本信息，把安装包下载到应用的files/download目录，并回调进度
 */
abstract class RootActivity : AppCompatActivity() {

    /**
     * Lazy, so the intent is read on first use; it throws if the extra is missing.
     */
    val downloadInfo: DownloadInfo by lazy { intent.getSerializableExtra(AppUpdateUtils.EXTRA_DOWNLOAD_INFO) as DownloadInfo }

    private val handler = Handler(Looper.getMainLooper())
    @Volatile
    private var task: Thread? = null

    open fun obtainDownloadListener(): AppDownloadListener? = null

    fun download() {
        if (task?.isAlive == true) return
        val listener = obtainDownloadListener()
        listener?.downloadStart()
        // The file is named after the last URL segment, so .../app-2.apk becomes
        // files/download/app-2.apk, and a later run overwrites it.
        val file = File(File(filesDir, "download").apply { mkdirs() }, downloadInfo.apkUrl.substringAfterLast("/"))
        task = Thread {
            try {
                val connection = URL(downloadInfo.apkUrl).openConnection() as HttpURLConnection
                if (connection.responseCode != HttpURLConnection.HTTP_OK) throw Exception("HTTP ${connection.responseCode}")
                val total = connection.contentLength
                var done = 0
                connection.inputStream.use { input ->
                    file.outputStream().use { output ->
                        val buffer = ByteArray(8192)
                        while (true) {
                            val n = input.read(buffer)
                            if (n < 0) break
                            // Checked after each read, so cancelTask stops the copy at the next
                            // buffer.
                            if (Thread.interrupted()) throw InterruptedException()
                            output.write(buffer, 0, n)
                            done += n
                            // This is a percentage of the Content-Length, and it is 0 when the
                            // server sends none; for example, 4096 of 8192 bytes gives 50.
                            val progress = if (total > 0) done * 100 / total else 0
                            handler.post { listener?.downloading(progress) }
                        }
                    }
                }
                handler.post { listener?.downloadComplete(file.path) }
            } catch (e: Exception) {
                file.delete()
                LogUtils.log("download: $e")
                // A cancelled download closes quietly.
                if (task === Thread.currentThread()) handler.post { listener?.downloadFail(e.message) }
            }
        }.apply { start() }
    }

    fun cancelTask() {
        task?.interrupt()
        task = null
    }
}
