/*
 * Lets the user choose a store by first fixing a position, then loading nearby stores into a list
 * and as markers on a map. The position comes from the device location, a default location or a
 * city picked on another screen. Every source passes through setLocationInfo, which asks whether
 * the city is open; only an open city leads to getShopList. Flinging the map or tapping a marker
 * reloads stores around the new point, since latitude, longitude, shopCityId and merchantName are
 * read by each store request. Tapping a store publishes it, confirms in a dialog and closes with
 * RESULT_OK.
 */
package com.company.xiaojiuwo.ui.selectshop.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.common.manager.CommonRequestManager
import com.company.xiaojiuwo.common.manager.LiveDataManager
import com.company.xiaojiuwo.common.manager.CityInfoManager
import com.company.xiaojiuwo.common.manager.PermisionManager
import com.company.xiaojiuwo.common.manager.RouterManager
import com.company.xiaojiuwo.common.manager.platform.tencentmap.location.LocationManager
import com.company.xiaojiuwo.common.manager.platform.tencentmap.location.entity.LocationBean
import com.company.xiaojiuwo.common.manager.platform.tencentmap.location.listener.OnLocationCompleteListener
import com.company.xiaojiuwo.common.manager.platform.tencentmap.map.MapGestureListener
import com.company.xiaojiuwo.common.manager.platform.tencentmap.map.MapManager
import com.company.xiaojiuwo.common.manager.platform.tencentmap.map.marker.MarkerInfo
import com.company.xiaojiuwo.common.manager.platform.tencentmap.map.marker.MarkerManager
import com.company.xiaojiuwo.config.Constant
import com.company.xiaojiuwo.ui.selectshop.adapter.ShopAdapter
import com.company.xiaojiuwo.ui.selectshop.entity.request.CityInfoBean
import com.company.xiaojiuwo.ui.selectshop.entity.request.IsCityOpenBean
import com.company.xiaojiuwo.ui.selectshop.entity.request.ShopListBean
import com.company.xiaojiuwo.ui.selectshop.entity.response.IsYourCityOpenEntity
import com.company.xiaojiuwo.ui.selectshop.entity.response.ShopListEntity
import com.company.xiaojiuwo.ui.selectshop.viewmodel.SelectShopViewModel
import com.tencent.tencentmap.mapsdk.maps.TencentMap
import com.tencent.tencentmap.mapsdk.maps.model.Marker
import com.ralrotec.base.manager.RecyclerViewStatusManager
import com.ralrotec.base.network.response.BaseResponse
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.common.manager.TitleBarManager
import com.ralrotec.common.view.dialog.CommonDialog

import kotlinx.android.synthetic.main.activity_select_shop.*

import pub.devrel.easypermissions.EasyPermissions

/**
 * Implements PermissionCallbacks so that EasyPermissions reports the location permission result
 * back through onPermissionsGranted and onPermissionsDenied.
 */
class SelectShopActivity : BaseActivity(), EasyPermissions.PermissionCallbacks {

    override fun setContentView(): Int {
        return R.layout.activity_select_shop
    }

    /**
     * Sent with every store request; starts at 0.0 and is replaced by a location fix, the default
     * location, the map centre after a fling, or a tapped marker.
     */
    private var latitude: Double = 0.0
    private var longitude: Double = 0.0

    /**
     * Read from the "type" extra: 1 opens city selection first, any other value (0 when absent)
     * starts the location flow.
     */
    private var type: Int = 0
    private val viewModel: SelectShopViewModel by lazy { SelectShopViewModel() }

    /**
     * 门店列表适配器
     */
    internal val adapter: ShopAdapter by lazy { ShopAdapter() }

    /**
     * Screen point at the centre of iv_center, set in onWindowFocusChanged; onFling turns it into
     * map coordinates, so before the window gains focus it is (0, 0).
     */
    private var centerImagePosition: Point = Point()

    //城市id
    private var shopCityId: String = ""
    //商家名称
    private var merchantName: String = ""

    /**
     * Assigned in setMap; every method that moves the camera or adds markers relies on setMap
     * having run first.
     */
    private lateinit var mTencentMap: TencentMap
    /**
     * Markers now on the map, kept so the next store result can remove them before adding its own.
     */
    private var markerList: ArrayList<Marker> = arrayListOf()

    /**
     * Shared by both city-selection launches and matched again in onActivityResult.
     */
    private val REQUEST_CODE_SELECT_CITY = 1

    override fun init() {
        type = intent.getIntExtra("type", 0)

        rc_shop.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rc_shop.adapter = adapter

        // Runs before either branch below, because both paths end in setLocationInfo, which moves
        // the camera on mTencentMap.
        setMap()

        //type 为 1 时先去选择城市，否则走定位
        if (type == 1) {
            RouterManager.routerToSelectCityActivityForResult(this, REQUEST_CODE_SELECT_CITY)
        } else {
            checkLocationPermission()
        }
    }

    override fun setListener() {
        super.setListener()

        TitleBarManager.backListener(toolbar) {
            finish()
        }

        //输入框，回车键搜索
        et_search.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Hides the keyboard, stores the query so later map reloads keep filtering by it,
                // and loads with type 1 so the camera jumps to the first match.
                val im = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                im.hideSoftInputFromWindow(et_search?.windowToken, 0)
                merchantName = et_search.text.toString()
                getShopList(1)
                return@setOnEditorActionListener true
            }
            // Other editor actions return false and keep their default handling.
            return@setOnEditorActionListener false
        }

        //定位图标
        iv_reLocation.setOnClickListener {
            requestLocation()
        }

        adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
            if (adapter.data.size <= 0) {
                return@OnItemClickListener
            }
            // The store is published and the cart count refreshed before the dialog; the screen
            // closes only when the user confirms.
            LiveDataManager.postShopInfo(adapter.data[position])
            CommonRequestManager.getShoppingCarTotalCount(this)
            CommonDialog.start(this, "提示", "门店切换已成功", "确定", "",
                    View.OnClickListener {
                        setResult(Activity.RESULT_OK)
                        finish()
                    })
        }

        tv_current_city.setOnClickListener {
            RouterManager.routerToSelectCityActivityForResult(this, REQUEST_CODE_SELECT_CITY)
        }
    }

    /**
     * 初始化地图配置信息
     *
     */
    private fun setMap() {
        mTencentMap = mapview.map
        // Fetched once and reused by the fling listener below.
        val proj = mTencentMap.projection

        //地图禁旋转
        mTencentMap.uiSettings.setRotateGesturesEnabled(false)
        //地图禁倾斜
        mTencentMap.uiSettings.setTiltGesturesEnabled(false)
        //地图不要左下角的比例尺
        mTencentMap.uiSettings.isScaleViewEnabled = false

        mTencentMap.addTencentMapGestureListener(object : MapGestureListener() {
            override fun onFling(velocityX: Float, velocityY: Float): Boolean {
                // The map point under the screen centre image becomes the new search point; type 2
                // leaves the camera where the user flung it.
                val latLng = proj.fromScreenLocation(centerImagePosition)
                latitude = latLng.latitude
                longitude = latLng.longitude
                getShopList(2)
                return true
            }
        })

        // A tapped marker becomes the search point; returning true marks the click as consumed.
        mTencentMap.setOnMarkerClickListener { marker ->
            longitude = marker?.position?.longitude!!
            latitude = marker.position?.latitude!!
            getShopList(2)
            true
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            val point = IntArray(2)
            //iv_center为中心的ImageView
            iv_center.getLocationInWindow(point)
            // Midpoint of the view bounds: left 100 and right 200 give x = 100 + (200 - 100) / 2 =
            // 150.
            centerImagePosition.x = iv_center.left + (iv_center.right - iv_center.left) / 2
            centerImagePosition.y = iv_center.top + (iv_center.bottom - iv_center.top) / 2
        }
    }

    /**
     * 检查定位权限
     *
     */
    private fun checkLocationPermission() {
        // Three outcomes: permission held, so locate now; still allowed to ask, so show the system
        // prompt and wait for the callbacks; otherwise fall back to the default location.
        if (PermisionManager.hasLocationPermissions(this)) {
            requestLocation()
        } else {
            if (PermisionManager.isCanRequestLocationPermission()) {
                PermisionManager.requestLocationPermissions(this)
            } else {
                switchLocationStatus(3)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // Goes back through checkLocationPermission, which now finds the permission held and
        // starts locating.
        checkLocationPermission()
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // The denial is recorded with PermisionManager, then the default location is used.
        PermisionManager.saveLocationPermissionDenied()
        switchLocationStatus(3)
    }

    /**
     * 请求定位
     *
     */
    private fun requestLocation() {
        // Shows loading until the single fix reports back.
        switchLocationStatus(1)
        LocationManager.startRequestSingleLocation(this, true, object : OnLocationCompleteListener {
            override fun onLocationComplete(status: Boolean, locationInfo: LocationBean) {
                // The adapter is told whether the fix succeeded, whichever branch follows.
                adapter.isRequestLocationSuccess = status
                if (status) {
                    setLocationInfo(locationInfo)
                    switchLocationStatus(2)
                } else {
                    switchLocationStatus(3)
                }
            }

        })
    }

    /**
     * 设置定位的信息
     *
     * @param locationInfo LocationBean
     */
    private fun setLocationInfo(locationInfo: LocationBean) {
        // Common path for device fixes, the default location and a chosen city: shows the city,
        // stores the coordinates, centres the camera and checks the city.
        tv_current_city.text = locationInfo.city
        latitude = locationInfo.latitude
        longitude = locationInfo.longitude
        MapManager.moveCamera(mTencentMap, locationInfo.latitude, locationInfo.longitude)
        isCityOpen(locationInfo)
    }

    /**
     * 切换定位状态
     *
     * @param status Int 1 开始定位，2 定位成功，3 定位失败
     */
    private fun switchLocationStatus(status: Int) {
        // 1 starts loading, 2 ends it, 3 ends it and applies Constant.DEFAULT_LOCATION, so a
        // failed fix still reaches isCityOpen and may load stores.
        when (status) {
            1 -> {
                loading()
            }

            2 -> {
                finishLoading()
            }

            3 -> {
                finishLoading()
                //定位失败，设置默认
                setLocationInfo(Constant.DEFAULT_LOCATION)
            }
        }
    }

    /**
     * 当前定位城市是否开通
     *
     * @param locationInfo LocationBean
     */
    private fun isCityOpen(locationInfo: LocationBean) {
        viewModel.isCityOpen(IsCityOpenBean(locationInfo.city)).observe(this, Observer<BaseResponse<IsYourCityOpenEntity>> {
            try {
                // Only a successful reply with a non-empty cityId saves the city and loads stores;
                // otherwise the list is left as it was.
                if (it != null && it.success() && it.data().cityId.isNotEmpty()) {
                    //保存开通城市信息
                    CityInfoManager.saveCity(CityInfoBean(it.data().cityId, locationInfo.city))
                    shopCityId = it.data().cityId
                    //开通拉取门店列表
                    getShopList(1)
                }
            } catch (e: Exception) {
                // Any exception thrown while reading the reply is printed and the reply is
                // ignored.
                e.printStackTrace()
            }
        })
    }

    /**
     * 切换城市
     *
     * @param requestCode Int 请求码
     * @param resultCode Int 结果码
     * @param data Intent
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled city pick changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_SELECT_CITY) {
                val cityId = data?.getStringExtra("cityId")
                val cityName = data?.getStringExtra("city")
                // Both extras must be non-empty before anything is applied.
                if (!cityId.isNullOrEmpty() && !cityName.isNullOrEmpty()) {
                    //切换城市完成，设置当前选择城市id
                    shopCityId = cityId
                    // A chosen city has no fix of its own, so the default coordinates are reused
                    // with the chosen name, and isCityOpen can then replace shopCityId with the
                    // server's id.
                    setLocationInfo(LocationBean("", cityName, "", Constant.DEFAULT_LOCATION.latitude, Constant.DEFAULT_LOCATION.longitude))
                }
            }
        }
    }

    /**
     * 获取门店列表
     *
     * @param type Int 为 1 时地图移动到第一个门店
     */
    private fun getShopList(type: Int) {
        // The request is built from the fields as they are at call time, so callers set
        // coordinates, city id or search text before calling.
        viewModel.shopList(ShopListBean(shopCityId, longitude, latitude, merchantName)).observe(this, Observer<BaseResponse<ShopListEntity>> {
            try {
                if (it != null && it.success()) {
                    if (it.data().shopList != null && it.data().shopList.isNotEmpty()) {
                        adapter.setNewData(it.data().shopList)

                        // Old markers go before new ones are added, so the map shows only the
                        // current result.
                        MarkerManager.removeMarkers(markerList)

                        markerList.clear()
                        val list = arrayListOf<MarkerInfo>()

                        it.data().shopList.forEach { shop ->
                            list.add(MarkerInfo(shop.latitude.toDouble(), shop.longitude.toDouble()))
                        }
                        // The returned markers are kept so the next load can remove them.
                        markerList.addAll(MarkerManager.addMarkers(mTencentMap, list))

                        // Type 1 (city load or search) centres on the first store; type 2 (fling
                        // or marker) keeps the camera still.
                        if (type == 1) {
                            MapManager.moveCamera(mTencentMap, adapter.data[0].latitude.toDouble(), adapter.data[0].longitude.toDouble())
                        }

                    } else {
                        // An empty or missing list shows the empty view and removes the previous
                        // markers from the map.
                        MarkerManager.removeMarkers(markerList)
                        // Clearing the list keeps removed markers from being removed again on the
                        // next load.
                        markerList.clear()
                        // The adapter shows the empty view with the text "暂无门店".
                        RecyclerViewStatusManager.showEmpty(this, adapter, "暂无门店")
                    }
                }
            } catch (e: Exception) {
                // Any exception while reading the reply is printed and the previous list stays
                // shown.
                e.printStackTrace()
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // Each lifecycle callback below is forwarded to the map view after the activity's own
        // handling.
        mapview.onStart()
    }

    override fun onResume() {
        super.onResume()
        mapview.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapview.onPause()
    }

    override fun onStop() {
        super.onStop()
        mapview.onStop()
    }

    override fun onRestart() {
        super.onRestart()
        mapview.onRestart()
    }

    override fun onDestroy() {
        super.onDestroy()
        mapview.onDestroy()
    }

}
