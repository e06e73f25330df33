/*
 * Holds the position, icon resource and alpha that MarkerManager.addMarker turns into one map
 * marker. The shorter constructors leave the icon or the alpha at Java's default of 0, which
 * addMarker later replaces.
 */
package com.company.xiaojiuwo.common.manager.platform.tencentmap.map.marker;

public class MarkerInfo {
    double latitude;
    double longitude;
    /**
     * A value of 0 means no icon was chosen, and addMarker then substitutes R.mipmap.map_center.
     */
    int markerIconRes;
    /**
     * addMarker treats 0 as unset and replaces it with 0.7, so a fully transparent marker cannot
     * be requested through this field.
     */
    float alpha;

    public MarkerInfo(double latitude, double longitude, int markerIconRes, float alpha) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.markerIconRes = markerIconRes;
        this.alpha = alpha;
    }

    /**
     * Alpha stays 0 here, so addMarker draws this marker at 0.7.
     */
    public MarkerInfo(double latitude, double longitude, int markerIconRes) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.markerIconRes = markerIconRes;
    }

    public MarkerInfo(double latitude, double longitude, float alpha) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.alpha = alpha;
    }

    /**
     * Both icon and alpha stay 0, so addMarker uses its default icon at alpha 0.7.
     */
    public MarkerInfo(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getMarkerIconRes() {
        return markerIconRes;
    }

    public void setMarkerIconRes(int markerIconRes) {
        this.markerIconRes = markerIconRes;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }
}
