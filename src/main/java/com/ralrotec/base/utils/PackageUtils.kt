/*
 * Reads this app's own version code and name from the package manager; a missing version name
 * becomes an empty string.
 */
package com.ralrotec.base.utils

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat

object PackageUtils {

    fun getVersionCode(context: Context): Long =
        PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0))

    fun getVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
}
