/*
 * Lets the user pick a city from a flat, ungrouped list and returns that choice to the calling
 * screen. init loads the cities through SelectShopViewModel into CityOldAdapter, and a tap on any
 * row saves that city through CityInfoManager. The screen then sets RESULT_OK with "cityId" and
 * "city" extras and finishes. In parallel, a location-permission check either locates at once,
 * asks for the permission, or does nothing. EasyPermissions sends the grant result back into that
 * same check, and a single location fix fills the current-city label.
 */
package com.company.xiaojiuwo.ui.selectshop.view.activity

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.common.manager.CityInfoManager
import com.company.xiaojiuwo.common.manager.PermisionManager
import com.company.xiaojiuwo.common.manager.platform.tencentmap.location.LocationManager
import com.company.xiaojiuwo.common.manager.platform.tencentmap.location.entity.LocationBean
import com.company.xiaojiuwo.common.manager.platform.tencentmap.location.listener.OnLocationCompleteListener
import com.company.xiaojiuwo.ui.selectshop.adapter.CityOldAdapter
import com.company.xiaojiuwo.ui.selectshop.entity.request.CityInfoBean
import com.company.xiaojiuwo.ui.selectshop.entity.response.ShopCityOldEntity
import com.company.xiaojiuwo.ui.selectshop.viewmodel.SelectShopViewModel
import com.ralrotec.base.network.response.BaseResponse
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.common.manager.TitleBarManager
import kotlinx.android.synthetic.main.activity_select_city_old.*
import pub.devrel.easypermissions.EasyPermissions

class SelectCityOldActivity : BaseActivity(), EasyPermissions.PermissionCallbacks{

    private val viewModel : SelectShopViewModel by lazy { SelectShopViewModel() }

    /**
     * A single adapter instance is shared by the click handler and the loader, so the row
     * positions match the data that was last set.
     */
    private val adapter : CityOldAdapter by lazy {
        CityOldAdapter()
    }

    override fun setContentView(): Int = R.layout.activity_select_city_old

    override fun init() {
        rc_city.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rc_city.adapter = adapter
        checkLocationPermission()
        getShopCityList()
    }

    override fun setListener() {

        TitleBarManager.backListener(toolbar){
            finish()
        }

        // The row position indexes straight into the flat city list, because there are no group
        // headers here.
        adapter.setOnItemClickListener { _, _, position ->
            selectCity(adapter.data[position].cityId, adapter.data[position].cityName)
        }
    }

    /**
     * If permission is already held, it requests a location. If a request is still allowed, it
     * asks for one. Otherwise it leaves the label unchanged.
     */
    private fun checkLocationPermission(){
        if(PermisionManager.hasLocationPermissions(this)){
            requestLocation()
        }else if(PermisionManager.isCanRequestLocationPermission()){
            PermisionManager.requestLocationPermissions(this)
        }
    }

    private fun requestLocation(){
        LocationManager.startRequestSingleLocation(this, true, object : OnLocationCompleteListener {
            override fun onLocationComplete(isSuccess: Boolean, locationBean: LocationBean) {
                tv_current_city.text = locationBean.city
            }
        })
    }

    /**
     * Forwards the result to EasyPermissions, which calls the granted or denied callback below.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray){
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // Re-entering the check after a grant leads to requestLocation.
        checkLocationPermission()
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // Records the refusal in PermisionManager.
        PermisionManager.saveLocationPermissionDenied()
    }

    private fun getShopCityList(){
        // loadingSuccess runs after every emission, including failed responses and caught
        // exceptions, so the loading state always ends.
        loading(ll_content)
        viewModel.shopCity().observe(this, Observer<BaseResponse<ShopCityOldEntity>>{
            try {
                if (it != null && it.success()) {
                    // The server list goes straight into the adapter, replacing any earlier data.
                    adapter.setNewData(it.data().cityList)
                }
            }catch (e : Exception){
                e.printStackTrace()
            }
            loadingSuccess(ll_content)
        })
    }

    private fun selectCity(cityId : String, cityName : String){
        // Persists the choice first, then returns it under the keys "cityId" and "city".
        CityInfoManager.saveCity(CityInfoBean(cityId, cityName))
        val intent = Intent()
        intent.putExtra("cityId", cityId)
        intent.putExtra("city", cityName)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

}
