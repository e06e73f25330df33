/*
 * Stand-in for the Bugly crash-report SDK: the served one sends its start report to its own host, which
 * no run here may reach. This one logs uncaught exceptions locally and hands them on. Only the members
 * this project calls.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        final Thread.UncaughtExceptionHandler next = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            Log.e("CrashReport", "crash in " + thread.getName() + " (" + appId + ")", e);
            if (next != null) {
                next.uncaughtException(thread, e);
            }
        });
        if (isDebug) {
            Log.d("CrashReport", "initialized " + appId);
        }
    }
}
