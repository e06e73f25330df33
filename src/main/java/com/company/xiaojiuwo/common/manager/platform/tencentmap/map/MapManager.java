/*
 * Moves a Tencent map's camera so it is centred on a latitude and longitude. The caller can choose
 * the zoom, or use the shorter overload, which defaults it to 15. The move builds a CameraPosition
 * and applies it through CameraUpdateFactory.
 */
package com.company.xiaojiuwo.common.manager.platform.tencentmap.map;

import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * 地图管理类
 */
public class MapManager {

    /**
     * 移动相机位置
     *
     * @param mTencentMap
     * @param latitude    中心点纬度
     * @param longitude   中心点经度
     */
    public static void moveCamera(TencentMap mTencentMap, double latitude, double longitude) {
        // Zoom 15 is the default level used when a caller gives only a point.
        moveCamera(mTencentMap, latitude, longitude, 15);
    }

    /**
     * 移动相机位置
     *
     * @param mTencentMap
     * @param latitude    中心点纬度
     * @param longitude   中心点经度
     * @param zoom        缩放比例
     */
    public static void moveCamera(TencentMap mTencentMap, double latitude, double longitude, float zoom) {
        try {
            // The position pairs the point with the zoom and passes 0 for the two remaining camera
            // arguments, so each move sets them to 0 instead of keeping the map's current values.
            CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(latitude, longitude), zoom, 0, 0));
            mTencentMap.moveCamera(cameraUpdate);
        } catch (Exception e) {
            // Any failure, including a null map, is only printed, so callers get no signal that
            // the camera did not move.
            e.printStackTrace();
        }
    }


}
