/*
 * Stand-in for the Huawei scan kit (not served; the camera is a device): startScan opens ScanActivity, where
 * the user types the code's text; the result comes back to the activity under RESULT as an HmsScan.
 */
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;

public final class ScanUtil {

    public static final String RESULT = "SCAN_RESULT";

    public static void startScan(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ScanActivity.class), requestCode);
    }
}
