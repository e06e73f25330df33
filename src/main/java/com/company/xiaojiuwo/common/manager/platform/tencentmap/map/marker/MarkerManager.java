/*
 * Adds markers to a Tencent map and removes them again, either one at a time or for a whole list.
 * addMarker fills in a missing icon and alpha on the given MarkerInfo, then builds flat, unrotated
 * marker options. addMarkers and removeMarkers simply loop over the single-item methods.
 */
package com.company.xiaojiuwo.common.manager.platform.tencentmap.map.marker;

import com.company.ralrotec.R;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图标识管理类
 */
public class MarkerManager {

    /**
     * 添加标识
     *
     * @param mTencentMap
     * @param markerInfo
     */
    public static Marker addMarker(TencentMap mTencentMap, MarkerInfo markerInfo) {

        // The default is written back into the caller's MarkerInfo, so later reads of that object
        // return map_center instead of 0.
        if (markerInfo.getMarkerIconRes() == 0) {
            markerInfo.setMarkerIconRes(R.mipmap.map_center);
        }
        // This is an exact float comparison: only an alpha of exactly 0, such as one a constructor
        // skipped, becomes 0.7.
        if (markerInfo.getAlpha() == 0) {
            markerInfo.setAlpha(0.7f);
        }
        return mTencentMap.addMarker(new MarkerOptions(new LatLng(markerInfo.getLatitude(), markerInfo.getLongitude())).
                icon(BitmapDescriptorFactory
                        .fromResource(markerInfo.getMarkerIconRes())).alpha(markerInfo.getAlpha()).flat(true)
                .clockwise(false).rotation(0));
    }

    /**
     * 添加标识
     *
     * @param mTencentMap
     * @param markerInfoList
     */
    public static List<Marker> addMarkers(TencentMap mTencentMap, List<MarkerInfo> markerInfoList) {
        // Markers are returned in input order, so index i of the result belongs to entry i of
        // markerInfoList.
        List<Marker> markerList = new ArrayList<>();
        for (MarkerInfo markerInfo : markerInfoList) {
            markerList.add(addMarker(mTencentMap, markerInfo));
        }
        return markerList;
    }

    /**
     * 移除标识
     *
     * @param marker
     */
    public static void removeMarker(Marker marker) {
        // A failed removal, such as one on a null entry, is printed and skipped, so removeMarkers
        // carries on with the rest of the list.
        try {
            marker.remove();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 移除标识
     *
     * @param markerList
     */
    public static void removeMarkers(List<Marker> markerList) {
        for (Marker marker : markerList) {
            removeMarker(marker);
        }
    }
}
