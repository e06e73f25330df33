/*
 * Stand-in for the Tencent map SDK (served, but a native renderer that cannot run here): the map records
 * its camera and markers, converts screen points around the camera, and hands flings and marker taps
 * (performFling, performMarkerClick) to the listeners. Only what this project calls.
 */
package com.tencent.tencentmap.mapsdk.maps;

import android.graphics.Point;
import android.view.View;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class TencentMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public static class UiSettings {
        private boolean scaleViewEnabled = true;

        public void setRotateGesturesEnabled(boolean enabled) {
        }

        public void setTiltGesturesEnabled(boolean enabled) {
        }

        public boolean isScaleViewEnabled() {
            return scaleViewEnabled;
        }

        public void setScaleViewEnabled(boolean enabled) {
            scaleViewEnabled = enabled;
        }
    }

    /** Screen points of the map view around the camera target (Web Mercator scale, 256 px tiles). */
    public class Projection {
        public LatLng fromScreenLocation(Point point) {
            return new LatLng(camera.target.latitude - (point.y - view.getHeight() / 2.0) * degreesPerPixel(),
                    camera.target.longitude + (point.x - view.getWidth() / 2.0) * degreesPerPixel());
        }
    }

    private final View view;
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection();
    private final List<Marker> markers = new ArrayList<>();
    private final List<TencentMapGestureListener> gestureListeners = new ArrayList<>();
    private OnMarkerClickListener markerClickListener;
    private CameraPosition camera = new CameraPosition(new LatLng(39.9087, 116.3975), 10, 0, 0);

    private double degreesPerPixel() {
        return 360.0 / (256 * Math.pow(2, camera.zoom));
    }

    TencentMap(View view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return projection;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.position;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    void clear() {
        markers.clear();
    }

    public void addTencentMapGestureListener(TencentMapGestureListener listener) {
        gestureListeners.add(listener);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** A fling: the camera slides against the velocity (px/s, a tenth of a second), then the listeners hear it. */
    public void performFling(float velocityX, float velocityY) {
        camera = new CameraPosition(new LatLng(camera.target.latitude + velocityY * 0.1 * degreesPerPixel(),
                camera.target.longitude - velocityX * 0.1 * degreesPerPixel()), camera.zoom, camera.tilt, camera.bearing);
        for (TencentMapGestureListener listener : gestureListeners) {
            listener.onFling(velocityX, velocityY);
        }
    }

    public void performMarkerClick(Marker marker) {
        if (markerClickListener != null) {
            markerClickListener.onMarkerClick(marker);
        }
    }
}
