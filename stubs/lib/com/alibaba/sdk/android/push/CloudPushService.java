/*
 * Stand-in for the Alibaba cloud push SDK (not served here): a device id made once and kept across starts,
 * and the push channel switched on or off, both in the app's preferences. Only the members this project calls.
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
        setChannel(true, callback);
    }

    public void turnOffPushChannel(CommonCallback callback) {
        setChannel(false, callback);
    }

    private void setChannel(boolean on, CommonCallback callback) {
        if (getDeviceId() == null) {
            callback.onFailed("NOT_REGISTERED", "register first");
            return;
        }
        preferences.edit().putBoolean("channel_on", on).apply();
        callback.onSuccess("success");
    }
}
