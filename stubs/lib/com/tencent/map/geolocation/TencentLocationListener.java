/*
 * Stand-in for the Tencent location SDK (served, but a native device layer that cannot run here): answers
 * with the location that the setting stub.location gives ("province,city,district,latitude,longitude"),
 * and fails (empty fields, error code 1) when none is set. Only what this project calls.
 */
package com.tencent.map.geolocation;

public interface TencentLocationListener {
    /** error 0: a fix; otherwise the location's fields are empty. */
    void onLocationChanged(TencentLocation location, int error, String reason);
}
