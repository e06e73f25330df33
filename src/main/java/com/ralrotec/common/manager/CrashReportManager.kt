/*
 * Forwards crash-reporting setup to BuglyManager, passing the context and debug flag unchanged.
 */
package com.ralrotec.common.manager

import android.content.Context
import com.ralrotec.common.manager.platform.BuglyManager

object CrashReportManager {

    fun init(context: Context, isDebug: Boolean) {
        BuglyManager.init(context, isDebug)
    }
}
