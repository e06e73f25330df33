/*
 * Initializes the Bugly crash reporter with the context, a fixed app id string and the debug flag.
 */
package com.ralrotec.common.manager.platform

import android.content.Context
import com.tencent.bugly.crashreport.CrashReport

object BuglyManager {

    fun init(context: Context, isDebug: Boolean) {
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", isDebug)
    }

}
