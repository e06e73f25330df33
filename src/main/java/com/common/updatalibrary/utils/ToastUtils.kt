/*
 * Shows a short toast centred on the screen rather than at the default position.
 */
package com.common.updatalibrary.utils

import android.content.Context
import android.view.Gravity
import android.widget.Toast

object ToastUtils {

    fun showCenterShort(context: Context, msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).apply { setGravity(Gravity.CENTER, 0, 0) }.show()
    }
}
