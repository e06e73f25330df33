/*
 * Stand-in for the Tencent map SDK (served, but a native renderer that cannot run here): the map records
 * its camera and markers, converts screen points around the camera, and hands flings and marker taps
 * (performFling, performMarkerClick) to the listeners. Only what this project calls.
 */
package com.tencent.tencentmap.mapsdk.maps;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final TencentMap map = new TencentMap(this);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xE3, 0xF2, 0xE1));
    }

    public TencentMap getMap() {
        return map;
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onRestart() {
    }

    public void onDestroy() {
        map.clear();
    }
}
