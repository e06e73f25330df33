/*
 * ClickableSpan that keeps the link colour but drops the underline; subclasses implement onClick.
 */
package com.ralrotec.base.widget

import android.text.TextPaint
import android.text.style.ClickableSpan

/**
 * 无下划线的可点击文字
 */
abstract class NoLineClickSpan : ClickableSpan() {

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false
    }
}
