/*
 * Shows an app update prompt as a full-window screen built on RootActivity, filling in the version
 * name and update log from the inherited downloadInfo. When downloadInfo marks a forced update,
 * the cancel button and its divider are hidden so only the update button remains. Otherwise cancel
 * calls cancelTask() and closes the screen. Tapping update calls the inherited download(), and the
 * listener from obtainDownloadListener rewrites the update button's label as progress, failure and
 * completion callbacks arrive.
 */
package com.common.updatalibrary

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.common.updatalibrary.utils.ResUtils
import com.common.updatalibrary.utils.RootActivity
import com.common.updatalibrary.utils.ToastUtils
import com.common.updatalibrary.utils.interfaces.AppDownloadListener

/**
 * <p>描述：自定义的Dialog更新界面</p>
 * 下载，用户自定义需要继承RootActivity
 */
class CustomDialogActivity : RootActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.new_download_dialog)
        //宽度全屏
        val wl = window.attributes
        // Both dimensions are set to MATCH_PARENT so the dialog layout fills the window; the
        // edited attributes only take effect once they are assigned back to window.attributes.
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT
        wl.height = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = wl

        if (downloadInfo.isForceUpdateFlag) {
            findViewById<TextView>(R.id.tvCancel).visibility = View.GONE
            findViewById<View>(R.id.view_line).visibility = View.GONE
            // With cancel and the divider gone, the update button gets its own background selector
            // because it is the only button left in the row.
            findViewById<TextView>(R.id.tvUpdate).setBackgroundResource(R.drawable.dialog_item_bg_selector_white_left_right_bottom)
        } else {
            findViewById<TextView>(R.id.tvCancel).visibility = View.VISIBLE
        }

        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            cancelTask()
            finish()
        }

        findViewById<TextView>(R.id.tvUpdate).setOnClickListener {
            download()
        }
        findViewById<TextView>(R.id.tvVersionName).text = downloadInfo.prodVersionName.toString()
        findViewById<TextView>(R.id.tvContent).text = downloadInfo.updateLog.toString()
        // ScrollingMovementMethod lets a long update log scroll inside the TextView instead of
        // being cut off.
        findViewById<TextView>(R.id.tvContent).movementMethod = ScrollingMovementMethod.getInstance()

    }

    override fun obtainDownloadListener(): AppDownloadListener? {
        return object : AppDownloadListener {
            override fun downloading(progress: Int) {
                // The label is the downloading string followed by the percentage; for example,
                // progress 42 shows the downloading text plus "42%".
                findViewById<TextView>(R.id.tvUpdate).text =
                    ResUtils.getString(R.string.downloading) + "$progress%"
            }

            /**
             * Restores the update-now label and shows a centered toast; the msg argument itself is
             * not displayed.
             */
            override fun downloadFail(msg: String?) {
                findViewById<TextView>(R.id.tvUpdate).text =
                    ResUtils.getString(R.string.btn_update_now)
                ToastUtils.showCenterShort(this@CustomDialogActivity, ResUtils.getString(R.string.apk_file_download_fail))
            }

            /**
             * Completion only restores the update-now label; path is not used here.
             */
            override fun downloadComplete(path: String?) {
                findViewById<TextView>(R.id.tvUpdate).text =
                    ResUtils.getString(R.string.btn_update_now)
            }

            override fun reDownload() {

            }

            override fun pause() {

            }

            override fun downloadStart() {
                findViewById<TextView>(R.id.tvUpdate).text =
                    ResUtils.getString(R.string.btn_update_now)
            }
        }
    }
}
