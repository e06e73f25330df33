/*
 * Shows a bottom sheet with a title and a message that the user dismisses with the close icon.
 */
package com.ralrotec.common.view.dialog

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ralrotec.common.R

object TextBottomSheetDialog {

    /**
     * The content is a CharSequence, so styled or spanned text keeps its formatting in the message
     * view.
     */
    fun start(context: Context,title: String,content: CharSequence){
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_text_bottom_sheet, null)
        val dialog = BottomSheetDialog(context,R.style.BottomSheetDialog)
        dialog.setContentView(view)

        val titleTv = view.findViewById<TextView>(R.id.tv_title)
        titleTv.text = title

        val messageTv = view.findViewById<TextView>(R.id.tv_message)
        messageTv.text = content

        val closeIv = view.findViewById<ImageView>(R.id.iv_close)
        // The isShowing check lets a second tap on the close icon, arriving after dismissal, do
        // nothing.
        closeIv.setOnClickListener {
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        }
        dialog.show()
    }


}
