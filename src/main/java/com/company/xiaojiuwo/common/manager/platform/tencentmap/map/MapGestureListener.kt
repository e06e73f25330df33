/*
 * Open base for map gesture callbacks: onFling returns false, and subclasses override only the
 * callbacks they need.
 */
package com.company.xiaojiuwo.common.manager.platform.tencentmap.map

import com.tencent.tencentmap.mapsdk.maps.TencentMapGestureListener

/**
 * 地图手势监听，按需重写
 */
open class MapGestureListener : TencentMapGestureListener {
    override fun onFling(velocityX: Float, velocityY: Float): Boolean = false
}
