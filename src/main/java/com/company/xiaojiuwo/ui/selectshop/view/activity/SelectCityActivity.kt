/*
 * Lets the user pick a city and returns that choice to the calling screen. On start it loads the
 * city list through SelectShopViewModel and shows it as a single expandable group labelled "全部".
 * Tapping the group header folds or unfolds it. Tapping a city saves it through CityInfoManager,
 * returns its id and name as result extras, and closes the screen. At the same time, a
 * location-permission check runs, and when the permission is held, one location request fills the
 * current-city label. EasyPermissions routes permission results back into that same check.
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
import com.company.xiaojiuwo.ui.selectshop.adapter.CityAdapter
import com.company.xiaojiuwo.ui.selectshop.adapter.CitySubAdapter
import com.company.xiaojiuwo.ui.selectshop.entity.request.CityInfoBean
import com.company.xiaojiuwo.ui.selectshop.entity.response.ProvinceEntity
import com.company.xiaojiuwo.ui.selectshop.entity.response.ShopCityOldEntity
import com.company.xiaojiuwo.ui.selectshop.viewmodel.SelectShopViewModel
import com.ralrotec.base.network.response.BaseResponse
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.common.manager.TitleBarManager
import kotlinx.android.synthetic.main.activity_select_city.*
import pub.devrel.easypermissions.EasyPermissions

class SelectCityActivity : BaseActivity() , EasyPermissions.PermissionCallbacks{

    private val viewModel : SelectShopViewModel by lazy { SelectShopViewModel() }

    /**
     * One adapter instance lives for the whole activity, so the click handlers and the data loader
     * all work on the same data list.
     */
    private val adapter : CityAdapter by lazy {
        CityAdapter()
    }

    override fun setContentView(): Int = R.layout.activity_select_city

    override fun init() {
        rc_city.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rc_city.adapter = adapter
        // The location check and the list load are independent of each other; the list is shown
        // whether or not location ever arrives.
        checkLocationPermission()
        getShopCityList()
    }

    override fun setListener() {

        TitleBarManager.backListener(toolbar){
            finish()
        }

        adapter.setOnItemChildClickListener { _, view, position ->
            when(view.id){
                R.id.rl_province -> {
                    // Flips isOpen on the tapped ProvinceEntity, then redraws the whole list so
                    // the group renders with the new flag.
                    adapter.data[position].isOpen = !adapter.data[position].isOpen
                    adapter.notifyDataSetChanged()
                }
            }
        }

        // The first listener argument is the nested city adapter, not the outer one, so the cast
        // assumes the event always comes from a CitySubAdapter.
        adapter.setOnSubItemClickListener { adapter, _, position ->
            val subAdapter : CitySubAdapter = adapter as CitySubAdapter
            selectCity(subAdapter.data[position].cityId, subAdapter.data[position].cityName)
        }
    }

    /**
     * Has three outcomes: if permission is held, it locates now; if a request is still allowed, it
     * asks; otherwise it does nothing and the label keeps its layout default.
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
     * Hands the system result to EasyPermissions, which then calls onPermissionsGranted or
     * onPermissionsDenied on this activity.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray){
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // Runs the check again; with permission now held it takes the first branch and starts the
        // location request.
        checkLocationPermission()
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        PermisionManager.saveLocationPermissionDenied()
    }

    private fun getShopCityList(){
        // The loading state is cleared after every emission: on success, on a failed response and
        // when an exception is caught, so the screen never stays stuck on loading.
        loading(ll_content)
        viewModel.shopCity().observe(this, Observer<BaseResponse<ShopCityOldEntity>>{
            try {
                if (it != null && it.success()) {
                    val dataList : ArrayList<ProvinceEntity> = arrayListOf()
                    // The flat server list is wrapped in one group. Because isOpen defaults to
                    // true, that group starts expanded.
                    dataList.add(ProvinceEntity("全部", it.data().cityList))
                    adapter.setNewData(dataList)
                }
            }catch (e : Exception){
                e.printStackTrace()
            }
            loadingSuccess(ll_content)
        })
    }

    private fun selectCity(cityId : String, cityName : String){
        // The choice is stored before the result is set, so it is saved even if the caller ignores
        // the returned extras.
        CityInfoManager.saveCity(CityInfoBean(cityId, cityName))
        val intent = Intent()
        // Callers read the result under the keys "cityId" and "city".
        intent.putExtra("cityId", cityId)
        intent.putExtra("city", cityName)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

}
