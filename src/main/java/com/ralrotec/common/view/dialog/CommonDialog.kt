/*
 * Builds and shows a Material alert dialog from the dialog_common layout. The full start call
 * hides each title, message or button whose text is empty. The shorter overloads fill in empty
 * strings and fixed flags, then delegate to it. Each button runs its optional listener and then
 * dismisses the dialog. Nothing is returned, so callers can only close the dialog through its
 * buttons or, when it is cancelable, by cancelling it.
 */
package com.ralrotec.common.view.dialog

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.NestedScrollView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ralrotec.common.R

object CommonDialog {

    /**
     * @param title  标题
     * @param message  提示内容
     * @param confirm  确定按钮内容
     * @param cancel  取消按钮内容
     * @param isMessageCenter  提示内容是否居中
     * @param onConfirmClickListener  //确定按钮点击事件 已经处理dismiss操作
     * @param onCancelClickListener  //取消按钮点击事件  已经处理dismiss操作
     * @param needClose  是否需要关闭按钮（本弹框没有关闭按钮）
     */
    fun start(
        context: Context,
        title: String,
        message: String,
        confirm: String,
        cancel: String,
        isMessageCenter: Boolean = true,
        isCancelable: Boolean,
        onConfirmClickListener: View.OnClickListener?,
        onCancelClickListener: View.OnClickListener?,
        needClose: Boolean = true
    ) {
        // The view is inflated without a parent because the dialog builder attaches it later
        // through setView.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_common, null, false)
        val titleTv = view.findViewById<TextView>(R.id.tv_title)
        val messageNsv = view.findViewById<NestedScrollView>(R.id.nsv_message)
        val messageTv = view.findViewById<TextView>(R.id.tv_message)
        val confirmTv = view.findViewById<TextView>(R.id.tv_confirm)
        val dividerView = view.findViewById<View>(R.id.view_divider)
        val cancelTv = view.findViewById<TextView>(R.id.tv_cancel)

        if (!TextUtils.isEmpty(title)) {
            titleTv.text = title
            titleTv.visibility = View.VISIBLE
        } else {
            titleTv.visibility = View.GONE
        }

        // The message text and its scroll container are shown or hidden together, so an empty
        // message leaves no blank scroll area.
        if (!TextUtils.isEmpty(message)) {
            messageTv.text = message
            messageTv.visibility = View.VISIBLE
            messageNsv.visibility = View.VISIBLE
        } else {
            messageTv.visibility = View.GONE
            messageNsv.visibility = View.GONE
        }

        // The divider is shown here only provisionally. The cancel check below can hide it again,
        // so it stays visible only when both buttons have text. For example, confirm "OK" with
        // cancel "" shows the divider here and then hides it.
        if (!TextUtils.isEmpty(confirm)) {
            confirmTv.text = confirm
            confirmTv.visibility = View.VISIBLE
            dividerView.visibility = View.VISIBLE
        } else {
            confirmTv.visibility = View.GONE
            dividerView.visibility = View.GONE
        }

        if (!TextUtils.isEmpty(cancel)) {
            cancelTv.text = cancel
            cancelTv.visibility = View.VISIBLE
        } else {
            cancelTv.visibility = View.GONE
            dividerView.visibility = View.GONE
        }

        // Gravity is applied even when the message is hidden. LEFT is used when centering is
        // turned off.
        messageTv.gravity = if (isMessageCenter) Gravity.CENTER else Gravity.LEFT
        var dialog: AlertDialog? = null;
        // show() returns the dialog instance, and the click handlers below capture it so they can
        // dismiss it.
        dialog = MaterialAlertDialogBuilder(context).setView(view).setCancelable(isCancelable).show()
        // The click handler runs the listener first and then dismisses. A null listener still
        // dismisses the dialog. Clearing the reference makes any later click skip the dismiss.
        view.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            onConfirmClickListener?.onClick(it)
            dialog?.apply {
                dismiss()
                dialog = null
            }
        }
        // The cancel button follows the same order: listener first, then dismiss.
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            onCancelClickListener?.onClick(it)
            dialog?.apply {
                dismiss()
                dialog = null
            }
        }
    }

    /** 主要内容可滚动  cancelable=true */
    fun start(
        context: Context,
        title: String,
        message: String,
        confirm: String,
        cancel: String,
        onConfirmClickListener: View.OnClickListener?
    ) {
        // The message is left-aligned, and the cancel button gets no listener, so tapping cancel
        // only closes the dialog.
        start(
            context,
            title,
            message,
            confirm,
            cancel,
            false,
            true,
            onConfirmClickListener,
            null
        )
    }

    /** 无提示内容 cancelable=true */
    fun start(
        context: Context,
        title: String,
        confirm: String,
        cancel: String,
        onConfirmClickListener: View.OnClickListener?
    ) {
        // The empty message hides the message area, and cancel only dismisses the dialog.
        start(context, title, "", confirm, cancel, true, true, onConfirmClickListener, null)
    }

    /** 只有标题和确认按钮 cancelable=true */
    fun start(context: Context, title: String, confirm: String) {
        // An empty message and an empty cancel text leave only the title and the confirm button.
        // The divider is hidden as well.
        start(context, title, "", confirm, "", true, true, null, null)
    }

    /** 主要内容可滚动，只有确认按钮 cancelable=true */
    fun start(context: Context, title: String, message: String, confirm: String) {
        // The empty cancel text hides both the cancel button and the divider. The message is
        // left-aligned.
        start(context, title, message, confirm, "", false, true, null, null)
    }

    /** 无提示内容，只有确认按钮 cancelable=true */
    fun start(
        context: Context,
        title: String,
        confirm: String,
        onConfirmClickListener: View.OnClickListener?
    ) {
        // Confirm runs the given listener. The message, cancel button and divider are all hidden.
        start(context, title, "", confirm, "", true, true, onConfirmClickListener, null)
    }

    /** 无提示内容 cancelable=true */
    fun start(
        context: Context,
        title: String,
        confirm: String,
        cancel: String,
        onConfirmClickListener: View.OnClickListener?,
        onCancelClickListener: View.OnClickListener?
    ) {
        // Both buttons get listeners here. The message is empty, so the message area stays hidden.
        start(
            context,
            title,
            "",
            confirm,
            cancel,
            true,
            true,
            onConfirmClickListener,
            onCancelClickListener
        )
    }

}
