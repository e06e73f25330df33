/*
 * Stand-in for the Tencent location SDK (served, but a native device layer that cannot run here): answers
 * with the location that the setting stub.location gives ("province,city,district,latitude,longitude"),
 * and fails (empty fields, error code 1) when none is set. Only what this project calls.
 */
package com.tencent.map.geolocation;

import android.os.Handler;
import android.os.Looper;

public class TencentLocationManager {

    private static final TencentLocationManager INSTANCE = new TencentLocationManager();

    public static TencentLocationManager getInstance() {
        return INSTANCE;
    }

    /** One fix, delivered on the main thread. */
    public void requestSingleFreshLocation(final TencentLocationListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliver(listener);
            }
        });
    }

    /** Continuous updates: the current fix now; the setting has no movement to report after it. */
    public void requestLocationUpdates(TencentLocationListener listener) {
        requestSingleFreshLocation(listener);
    }

    private static void deliver(TencentLocationListener listener) {
        String setting = System.getProperty("stub.location", "");
        String[] parts = setting.split(",");
        if (parts.length != 5) {
            listener.onLocationChanged(new TencentLocation("", "", "", 0, 0), 1, "no location");
            return;
        }
        listener.onLocationChanged(new TencentLocation(parts[0], parts[1], parts[2],
                Double.parseDouble(parts[3]), Double.parseDouble(parts[4])), 0, "ok");
    }
}
