/*
 * Requests continuous or single Tencent location updates and passes each TencentLocation to the
 * callback, dropping the error code and reason the listener also receives.
 */
package com.company.xiaojiuwo.common.manager.platform.tencentmap.map

import com.tencent.map.geolocation.TencentLocation
import com.tencent.map.geolocation.TencentLocationListener
import com.tencent.map.geolocation.TencentLocationManager

/**
 * 腾讯定位：定位失败时回调的位置字段为空
 */
object LocationChangeManager {

    fun startRequestTencentLocation(callback: (TencentLocation) -> Unit) {
        // Each call registers a fresh listener and keeps no reference to it.
        TencentLocationManager.getInstance().requestLocationUpdates(listener(callback))
    }

    fun startRequestTencentSingleLocation(callback: (TencentLocation) -> Unit) {
        TencentLocationManager.getInstance().requestSingleFreshLocation(listener(callback))
    }

    private fun listener(callback: (TencentLocation) -> Unit) = TencentLocationListener { location, _, _ ->
        callback(location)
    }
}
