/*
 * Converts dp to pixels rounded to the nearest whole number, e.g. 10dp at density 1.5 gives 15.
 * The screen width is 0 without a context.
 */
package com.ralrotec.base.utils

import android.content.Context

object DensityUtils {

    fun dp2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    fun screenWidth(context: Context?): Int = context?.resources?.displayMetrics?.widthPixels ?: 0
}
