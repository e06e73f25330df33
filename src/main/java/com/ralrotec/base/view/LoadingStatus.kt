/*
 * Swaps a content view with a status view inserted next to it in the same parent. The status view
 * shows loading or failure text and an image, and the content is restored on success. The status
 * view is created once per content view and kept in the content's tag, so later calls reuse it.
 * dialog() is separate: a modal loading dialog, already shown when it is returned.
 */
package com.ralrotec.base.view

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.ralrotec.base.R
import com.ralrotec.base.manager.ImageLoadManager
import com.ralrotec.base.manager.RecyclerViewStatusManager

/**
 * 页面loading状态：状态布局放在内容布局的位置上，内容布局隐藏
 */
object LoadingStatus {

    fun dialog(context: Context, cancelable: Boolean): Dialog {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_circle_loading, null)
        ImageLoadManager.loadGifImage(context, R.mipmap.gif_circle_loading, view.findViewById(R.id.iv_loading))
        return Dialog(context, R.style.LoadingDialog).apply {
            setContentView(view)
            setCancelable(cancelable)
            show()
        }
    }

    fun loading(content: View) {
        val status = statusView(content)
        status.findViewById<TextView>(R.id.loading_no_data_text).text = "加载中..."
        ImageLoadManager.loadGifImage(content.context, R.mipmap.loading, status.findViewById(R.id.loading_no_data_image))
    }

    fun success(content: View) {
        (content.getTag(R.id.loading_no_data_layout) as View?)?.visibility = View.GONE
        content.visibility = View.VISIBLE
    }

    fun fail(content: View, message: String?) {
        val status = statusView(content)
        status.findViewById<TextView>(R.id.loading_no_data_text).text =
            if (message.isNullOrEmpty()) RecyclerViewStatusManager.ERROR_TEXT_DEFAULT else message
        status.findViewById<ImageView>(R.id.loading_no_data_image).setImageResource(R.mipmap.image_error)
    }

    /**
     * The content must already have a ViewGroup parent. The status view is inserted just after it
     * with copied layout params, so it takes the same place.
     */
    private fun statusView(content: View): View {
        var status = content.getTag(R.id.loading_no_data_layout) as View?
        if (status == null) {
            val parent = content.parent as ViewGroup
            status = LayoutInflater.from(content.context).inflate(R.layout.layout_page_status, parent, false)
            parent.addView(status, parent.indexOfChild(content) + 1, copy(content.layoutParams))
            content.setTag(R.id.loading_no_data_layout, status)
        }
        status!!.visibility = View.VISIBLE
        content.visibility = View.GONE
        return status
    }

    /**
     * Uses the params subclass's copy constructor to keep margins and weights. If that fails, it
     * falls back to plain width and height.
     */
    private fun copy(params: ViewGroup.LayoutParams): ViewGroup.LayoutParams = try {
        params.javaClass.getConstructor(params.javaClass).newInstance(params)
    } catch (e: Exception) {
        ViewGroup.LayoutParams(params)
    }
}
