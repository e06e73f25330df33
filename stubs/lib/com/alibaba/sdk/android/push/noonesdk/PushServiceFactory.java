/*
 * Stand-in for the Alibaba cloud push SDK (not served here): a device id made once and kept across starts,
 * and the push channel switched on or off, both in the app's preferences. Only the members this project calls.
 */
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;

public class PushServiceFactory {

    private static CloudPushService service;

    public static void init(Context context) {
        service = new CloudPushService(context);
    }

    public static CloudPushService getCloudPushService() {
        return service;
    }
}
