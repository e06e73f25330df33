/*
 * Short and long toasts shown with the application context, so no Activity is needed to call them.
 */
package com.company.xiaojiuwo.utils

import android.widget.Toast
import com.company.ralrotec.App

object ToastUtils {

    fun showToast(msg: String) {
        Toast.makeText(App.context, msg, Toast.LENGTH_SHORT).show()
    }

    fun showLong(msg: String) {
        Toast.makeText(App.context, msg, Toast.LENGTH_LONG).show()
    }
}
