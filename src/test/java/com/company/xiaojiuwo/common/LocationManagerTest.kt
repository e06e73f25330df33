/*
 * Tests single location requests against the stub location property. With permission, a set
 * location is reported as success. Otherwise, the default location is reported as a failure, and
 * only when a default is asked for.
 */
package com.company.xiaojiuwo.common

import android.Manifest
import android.os.Looper
import com.company.ralrotec.AppTest
import com.company.xiaojiuwo.common.manager.platform.tencentmap.location.LocationManager
import com.company.xiaojiuwo.common.manager.platform.tencentmap.location.entity.LocationBean
import com.company.xiaojiuwo.common.manager.platform.tencentmap.location.listener.OnLocationCompleteListener
import com.company.xiaojiuwo.config.Constant
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class LocationManagerTest : AppTest() {

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Collects every callback the request makes; idling the main looper lets posted callbacks run
     * before the list is returned.
     */
    private fun locate(isNeedDefault: Boolean): List<Pair<Boolean, LocationBean>> {
        val results = ArrayList<Pair<Boolean, LocationBean>>()
        LocationManager.startRequestSingleLocation(app, isNeedDefault, object : OnLocationCompleteListener {
            override fun onLocationComplete(isLocationSuccess: Boolean, locationBean: LocationBean) {
                results.add(isLocationSuccess to locationBean)
            }
        })
        shadowOf(Looper.getMainLooper()).idle()
        return results
    }

    @Test
    fun locatesFromTheSettingOrFallsBack() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        // Province, city, district, latitude and longitude, comma-separated, matching the
        // LocationBean expected below.
        System.setProperty("stub.location", "湖南省,长沙市,芙蓉区,28.1961,112.9772")
        assertEquals(listOf(true to LocationBean("湖南省", "长沙市", "芙蓉区", 28.1961, 112.9772)), locate(true))

        System.clearProperty("stub.location")
        assertEquals(listOf(false to Constant.DEFAULT_LOCATION), locate(true))
        // Without a default, a failed location produces no callback at all.
        assertEquals(emptyList<Any>(), locate(false))
    }

    @Test
    fun withoutPermissionOnlyTheDefaultIsReported() {
        // The location is set but no permission is granted, so it must not be reported.
        System.setProperty("stub.location", "湖南省,长沙市,芙蓉区,28.1961,112.9772")
        assertEquals(listOf(false to Constant.DEFAULT_LOCATION), locate(true))
        assertEquals(emptyList<Any>(), locate(false))
    }
}
