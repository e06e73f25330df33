/*
 * Assigns a title bar's back action, wrapped in TitleBarBackListener.
 */
package com.ralrotec.common.manager

import com.ralrotec.base.widget.TitleBar

object TitleBarManager {

    /**
     * 标题栏返回按钮点击
     */
    fun backListener(titleBar: TitleBar, listener: () -> Unit) {
        titleBar.backListener = TitleBarBackListener(listener)
    }
}
