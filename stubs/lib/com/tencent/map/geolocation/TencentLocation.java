/*
 * Stand-in for the Tencent location SDK (served, but a native device layer that cannot run here): answers
 * with the location that the setting stub.location gives ("province,city,district,latitude,longitude"),
 * and fails (empty fields, error code 1) when none is set. Only what this project calls.
 */
package com.tencent.map.geolocation;

public class TencentLocation {
    private final String province;
    private final String city;
    private final String district;
    private final double latitude;
    private final double longitude;

    TencentLocation(String province, String city, String district, double latitude, double longitude) {
        this.province = province;
        this.city = city;
        this.district = district;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public String toString() {
        return province + city + district + " (" + latitude + ", " + longitude + ")";
    }
}
