/*
 * The same status layout that LoadingStatus uses, as a standalone view for empty or error lists.
 * The setters return this so calls can be chained.
 */
package com.ralrotec.base.widget

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.ralrotec.base.R

/**
 * 列表空白/错误布局：图片和文案
 */
class EmptyView(context: Context) : FrameLayout(context) {

    init {
        // Attached to this FrameLayout at construction, so the ids below resolve at once.
        LayoutInflater.from(context).inflate(R.layout.layout_page_status, this, true)
    }

    fun setEmptyText(text: String): EmptyView {
        findViewById<TextView>(R.id.loading_no_data_text).text = text
        return this
    }

    fun setImage(resId: Int): EmptyView {
        findViewById<ImageView>(R.id.loading_no_data_image).setImageResource(resId)
        return this
    }
}
