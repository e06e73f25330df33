/*
 * Tests the shop picker: with a stub location, it resolves the city, lists that city's shops with
 * map markers, and lets the user search, move the map, change city or pick a shop. open sets the
 * location permissions and the stub.location system property before setup, and each test then acts
 * on the list, the search box or the MapView's map and waits for requests. The location string
 * holds province, city, district, latitude and longitude in that order, separated by commas.
 */
package com.company.xiaojiuwo.ui.selectshop

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.company.ralrotec.AppTest
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.common.manager.CityInfoManager
import com.company.xiaojiuwo.common.manager.LiveDataManager
import com.company.xiaojiuwo.common.manager.PermisionManager
import com.company.xiaojiuwo.ui.selectshop.view.activity.SelectCityActivity
import com.company.xiaojiuwo.ui.selectshop.view.activity.SelectShopActivity
import com.tencent.tencentmap.mapsdk.maps.MapView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class SelectShopActivityTest : AppTest() {

    /**
     * granted = false skips the grant entirely, leaving the permissions unset.
     */
    private fun open(location: String?, granted: Boolean = true): SelectShopActivity {
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        }
        // A null location leaves stub.location as it was, and a set value stays in the JVM after
        // the test, so each call that cares passes its own location.
        location?.let { System.setProperty("stub.location", it) }
        val activity = Robolectric.buildActivity(SelectShopActivity::class.java).setup().get()
        waitForRequests()
        return activity
    }

    private fun shopNames(activity: Activity) =
        rows(activity.findViewById<RecyclerView>(R.id.rc_shop)).map { it.findViewById<TextView>(R.id.tv_name).text.toString() }

    private fun map(activity: Activity) = activity.findViewById<MapView>(R.id.mapview).map

    @Test
    fun listsTheCityShopsNearestFirstWithMarkers() {
        // The camera is centred on the latitude 30.5270 and longitude 114.3530 from this string,
        // and the first shop is 0.00km away.
        val activity = open("湖北省,武汉市,洪山区,30.5270,114.3530")
        assertEquals("420100", CityInfoManager.getCityId())
        assertEquals("武汉市", activity.findViewById<TextView>(R.id.tv_current_city).text.toString())
        assertEquals(listOf("街道口门店", "光谷门店", "江汉路门店", "汉口火车站门店"), shopNames(activity))
        val first = rows(activity.findViewById(R.id.rc_shop))[0]
        assertEquals("距离您 0.00km", first.findViewById<TextView>(R.id.tv_distance).text.toString())
        assertEquals("武汉市洪山区珞喻路129号", first.findViewById<TextView>(R.id.tv_content).text.toString())
        assertEquals("4.7", first.findViewById<TextView>(R.id.tv_score).text.toString())
        // One marker per listed shop: four shops, four markers.
        assertEquals(4, map(activity).markers.size)
        assertEquals(30.5270, map(activity).cameraPosition.target.latitude, 1e-9)
        assertEquals(114.3530, map(activity).cameraPosition.target.longitude, 1e-9)
    }

    @Test
    fun searchesByNameAndAroundAMarkerOrAFling() {
        val activity = open("湖北省,武汉市,洪山区,30.5270,114.3530")
        val search = activity.findViewById<EditText>(R.id.et_search)
        search.setText("江汉")
        // onEditorAction with IME_ACTION_SEARCH stands in for the keyboard's search key, which is
        // what triggers the name search.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitForRequests()
        assertEquals(listOf("江汉路门店"), shopNames(activity))

        // Searching with empty text brings back the full list and its markers, which the marker
        // lookup below needs.
        search.setText("")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitForRequests()
        val markers = map(activity).markers
        // The marker is picked by exact double equality on latitude 30.58, so that value must
        // match the marker's stored position exactly.
        map(activity).performMarkerClick(markers.first { it.position.latitude == 30.58 })
        waitForRequests()
        assertEquals("江汉路门店", shopNames(activity)[0])

        // A fling with these velocities moves the map far enough that the list re-sorts around the
        // new centre, with the Optics Valley shop first.
        map(activity).performFling(-7000f, -8000f)
        waitForRequests()
        assertEquals("光谷门店", shopNames(activity)[0])
    }

    @Test
    fun pickingAShopPostsItAndReturnsOk() {
        val activity = open("湖北省,武汉市,洪山区,30.5052,114.4012")
        // At this location the downtown shop is second in the list, and picking it posts the shop
        // to LiveDataManager and resets the cart count to "0".
        rows(activity.findViewById(R.id.rc_shop))[1].performClick()
        waitForRequests()
        assertEquals("街道口门店", LiveDataManager.shopInfo.value!!.shopName)
        assertEquals("0", LiveDataManager.shoppingCarCount.value)
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("门店切换已成功", dialog.findViewById<TextView>(R.id.tv_message).text.toString())
        // The result is set only after the success dialog is confirmed.
        dialog.findViewById<TextView>(R.id.tv_confirm).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aPickedCityListsItsShops() {
        val activity = open("湖北省,武汉市,洪山区,30.5270,114.3530")
        activity.findViewById<View>(R.id.tv_current_city).performClick()
        // The city label starts SelectCityActivity for a result, and receiveResult hands back a
        // Changsha pick as that screen would.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SelectCityActivity::class.java.name, request.intent.component!!.className)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra("cityId", "430100").putExtra("city", "长沙市"))
        waitForRequests()
        assertEquals("长沙市", activity.findViewById<TextView>(R.id.tv_current_city).text.toString())
        // Compared as sets, so the order of the two Changsha shops is not checked.
        assertEquals(setOf("五一广场门店", "岳麓山门店"), shopNames(activity).toSet())
    }

    @Test
    fun deniedPermissionUsesTheDefaultLocationAndShop() {
        val activity = open("湖南省,长沙市,芙蓉区,28.1961,112.9772", granted = false)
        // The permission callback is called directly with both permissions denied, since open did
        // not grant them.
        activity.onRequestPermissionsResult(PermisionManager.REQUEST_CODE_PERMISSION_LOCATION,
            PermisionManager.locationPermissions, IntArray(2) { PackageManager.PERMISSION_DENIED })
        waitForRequests()
        assertEquals(false, PermisionManager.isCanRequestLocationPermission())
        // Although the stub location is in Changsha, denial falls back to Wuhan, with the Optics
        // Valley shop first.
        assertEquals("武汉市", activity.findViewById<TextView>(R.id.tv_current_city).text.toString())
        assertEquals("光谷门店", shopNames(activity)[0])
    }

    @Test
    fun aCityWithoutShopsShowsTheEmptyList() {
        val activity = open("湖北省,宜昌市,西陵区,30.6920,111.2860")
        val rows = rows(activity.findViewById(R.id.rc_shop))
        // A city with no shops shows one row, the empty view with its no-shops text.
        assertEquals("暂无门店", rows[0].findViewById<TextView>(R.id.loading_no_data_text).text.toString())

        val closed = open("江苏省,南京市,玄武区,32.0480,118.7900")
        assertEquals("南京市", closed.findViewById<TextView>(R.id.tv_current_city).text.toString())
        // A city the service does not cover shows its name but leaves the list with no rows at
        // all, not even the empty view.
        assertEquals(0, rows(closed.findViewById(R.id.rc_shop)).size)
    }
}
