/*
 * Stand-in for the Tencent map SDK (served, but a native renderer that cannot run here): the map records
 * its camera and markers, converts screen points around the camera, and hands flings and marker taps
 * (performFling, performMarkerClick) to the listeners. Only what this project calls.
 */
package com.tencent.tencentmap.mapsdk.maps.model;

public class CameraPosition {
    public final LatLng target;
    public final float zoom;
    public final float tilt;
    public final float bearing;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }
}
