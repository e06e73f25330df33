/*
 * Sets the window's status bar colour and system UI flags for an Activity. setStatusBar picks the
 * colour, dark icons and whether content extends under the bar. setImmersionStatusBar makes the
 * bar transparent with content drawn beneath it.
 */
package com.ralrotec.base.manager

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils

/**
 * 状态栏管理
 */
object StatusBarManager {

    /**
     * @param color 状态栏颜色
     * @param darkFont 状态栏文字是否为深色
     * @param darkColor 不支持深色文字的系统上，深色文字时把状态栏颜色加深
     * @param isSetViewPadding 布局延伸到状态栏下，内容按状态栏高度留出边距
     */
    fun setStatusBar(
        activity: Activity,
        @ColorRes color: Int,
        darkFont: Boolean,
        darkColor: Boolean = true,
        isSetViewPadding: Boolean = false
    ) {
        var barColor = ContextCompat.getColor(activity, color)
        // Below API 23 the light-status-bar flag does not exist, so a dark-font request darkens
        // the colour 20% towards black so that the light icons stay readable.
        if (darkFont && darkColor && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            barColor = ColorUtils.blendARGB(barColor, Color.BLACK, 0.2f)
        }
        activity.window.statusBarColor = barColor
        var flags = 0
        if (isSetViewPadding) {
            flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
        if (darkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        // This replaces all previous flags, so calling with neither option clears them.
        activity.window.decorView.systemUiVisibility = flags
        // The root content view pads itself for the bar only when content is laid out under it;
        // requestApplyInsets makes the change take effect now.
        activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)?.apply {
            fitsSystemWindows = isSetViewPadding
            requestApplyInsets()
        }
    }

    /**
     * 沉浸式状态栏：透明，布局延伸到状态栏下
     */
    fun setImmersionStatusBar(activity: Activity) {
        activity.window.statusBarColor = Color.TRANSPARENT
        activity.window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }
}
