/*
 * Stand-in for the Tencent map SDK (served, but a native renderer that cannot run here): the map records
 * its camera and markers, converts screen points around the camera, and hands flings and marker taps
 * (performFling, performMarkerClick) to the listeners. Only what this project calls.
 */
package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.List;

public class Marker {
    private final MarkerOptions options;
    private final List<Marker> owner;

    public Marker(MarkerOptions options, List<Marker> owner) {
        this.options = options;
        this.owner = owner;
    }

    public LatLng getPosition() {
        return options.position;
    }


    public void remove() {
        owner.remove(this);
    }
}
