/*
 * Shows a Material alert dialog whose whole body is a custom view with a title, a message and a
 * close icon.
 */
package com.ralrotec.common.view.dialog

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ralrotec.common.R

object TextDialog {

    fun start(context: Context,title: String,content: CharSequence){
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_text, null)
        val tvTitle = view.findViewById<TextView>(R.id.tv_title)
        tvTitle.text = title
        val tvMessage = view.findViewById<TextView>(R.id.tv_message)
        tvMessage.text = content
        val closeImg = view.findViewById<ImageView>(R.id.iv_close)
        // The close listener is attached after show because it needs the dialog that show returns.
        val alertDialog = MaterialAlertDialogBuilder(context).setView(view).show()
        // The dialog is dismissed only while it is still showing, so repeated taps on the icon are
        // harmless.
        closeImg.setOnClickListener {
            if (alertDialog.isShowing){
                alertDialog.dismiss()
            }
        }
    }


}
