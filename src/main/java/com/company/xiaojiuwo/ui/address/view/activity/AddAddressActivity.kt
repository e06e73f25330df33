/*
 * Form screen for creating or editing a delivery address. Without an addressId it requests one
 * location fix for coordinates; with one it loads the stored address into the form. Save checks
 * the three text fields, posts them with the coordinates and closes the screen when the server
 * reports success.
 */
package com.company.xiaojiuwo.ui.address.view.activity

import androidx.lifecycle.Observer
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.common.manager.platform.tencentmap.location.LocationManager
import com.company.xiaojiuwo.common.manager.platform.tencentmap.location.listener.OnLocationCompleteListener
import com.company.xiaojiuwo.ui.address.entity.request.AddressIdBean
import com.company.xiaojiuwo.ui.address.entity.request.SaveAddressBean
import com.company.xiaojiuwo.ui.address.viewmodel.AddressViewModel
import com.company.xiaojiuwo.utils.ToastUtils
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.common.manager.TitleBarManager
import kotlinx.android.synthetic.main.activity_add_address.*

/**
 * 新增或编辑收货地址，addressId为空时新增；新地址取当前定位的经纬度
 */
class AddAddressActivity : BaseActivity() {

    private val viewModel by lazy { AddressViewModel() }
    // A missing extra also becomes empty and selects add mode.
    private val addressId by lazy { intent.getStringExtra("addressId") ?: "" }
    // Coordinates stay empty until the location callback or the detail load sets them, so saving
    // earlier sends empty strings.
    private var latitude = ""
    private var longitude = ""

    override fun setContentView(): Int = R.layout.activity_add_address

    override fun init() {
        if (addressId.isEmpty()) {
            LocationManager.startRequestSingleLocation(this, true, OnLocationCompleteListener { _, location ->
                latitude = location.latitude.toString()
                longitude = location.longitude.toString()
            })
            // Add mode stops here, so the title keeps its default and no detail is loaded.
            return
        }
        toolbar.setTitleText("编辑收货地址")
        viewModel.addressDetail(AddressIdBean(addressId)).observe(this, Observer {
            if (it != null && it.success()) {
                et_name.setText(it.data().name)
                et_phone.setText(it.data().mobile)
                et_address.setText(it.data().address)
                // Edit mode reuses the stored coordinates, and no new location is requested.
                latitude = it.data().latitude
                longitude = it.data().longitude
            }
        })
    }

    override fun setListener() {
        super.setListener()
        TitleBarManager.backListener(toolbar) { finish() }
        tv_save.setOnClickListener {
            val name = et_name.text.toString().trim()
            val phone = et_phone.text.toString().trim()
            val address = et_address.text.toString().trim()
            // The checks run in order, so only the first empty field is reported.
            when {
                name.isEmpty() -> ToastUtils.showToast("请输入收货人")
                phone.isEmpty() -> ToastUtils.showToast("请输入手机号")
                address.isEmpty() -> ToastUtils.showToast("请输入详细地址")
                else -> save(SaveAddressBean(addressId, name, phone, address, latitude, longitude))
            }
        }
    }

    private fun save(dataBean: SaveAddressBean) {
        loading(false)
        viewModel.saveAddress(dataBean).observe(this, Observer {
            // Loading is hidden for every result, including null from a failed request, and a
            // failure leaves the form open.
            finishLoading()
            it?.message()?.let { message -> ToastUtils.showToast(message) }
            if (it?.success() == true) finish()
        })
    }
}
