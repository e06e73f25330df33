/*
 * Title bar that inflates its own layout. The title comes from the titleText attribute or
 * setTitleText, and the back text calls backListener.
 */
package com.ralrotec.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.ralrotec.base.R

/**
 * 标题栏：返回按钮和标题（app:titleText）
 */
class TitleBar(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    var backListener: (() -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_title_bar, this, true)
        val array = context.obtainStyledAttributes(attrs, R.styleable.TitleBar)
        setTitleText(array.getString(R.styleable.TitleBar_titleText))
        array.recycle()
        // The listener is read at click time, so it may be set after construction; with none set,
        // the click does nothing.
        findViewById<TextView>(R.id.tv_back).setOnClickListener { backListener?.invoke() }
    }

    fun setTitleText(title: CharSequence?) {
        findViewById<TextView>(R.id.tv_title_bar).text = title
    }
}
