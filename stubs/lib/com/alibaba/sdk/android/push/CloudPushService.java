/*
 * Stand-in for the Alibaba cloud push SDK (not served here): a device id made once and kept in the app's
 * preferences across starts; switching the push channel needs that registration. Only the members this project calls.
 */
package com.alibaba.sdk.android.push;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class CloudPushService {

    private final SharedPreferences preferences;

    public CloudPushService(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("cloud_push", Context.MODE_PRIVATE);
    }

    public void register(Context context, CommonCallback callback) {
        if (getDeviceId() == null) {
            preferences.edit().putString("device_id", UUID.randomUUID().toString().replace("-", "")).apply();
        }
        callback.onSuccess("success");
    }

    public String getDeviceId() {
        return preferences.getString("device_id", null);
    }


    public void turnOnPushChannel(CommonCallback callback) {
        setChannel(callback);
    }

    public void turnOffPushChannel(CommonCallback callback) {
        setChannel(callback);
    }

    private void setChannel(CommonCallback callback) {
        if (getDeviceId() == null) {
            callback.onFailed("NOT_REGISTERED", "register first");
            return;
        }
        callback.onSuccess("success");
    }
}
