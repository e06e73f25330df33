package com.company.xiaojiuwo.ui.address.view.activity

import androidx.lifecycle.Observer
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.common.manager.platform.tencentmap.location.LocationManager
import com.company.xiaojiuwo.common.manager.platform.tencentmap.location.listener.OnLocationCompleteListener
import com.company.xiaojiuwo.ui.address.entity.request.AddAddressBean
import com.company.xiaojiuwo.ui.address.entity.request.AddressDetailBean
import com.company.xiaojiuwo.ui.address.viewmodel.AddressViewModel
import com.company.xiaojiuwo.utils.ToastUtils
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.common.manager.TitleBarManager
import kotlinx.android.synthetic.main.activity_add_address.*

/**
 * 新增/编辑收货地址，addressId为空时新增；新地址取当前定位的经纬度
 */
class AddAddressActivity : BaseActivity() {

    private val viewModel by lazy { AddressViewModel() }

    private var addressId = ""
    private var latitude = ""
    private var longitude = ""

    override fun setContentView(): Int = R.layout.activity_add_address

    override fun init() {
        addressId = intent.getStringExtra("addressId") ?: ""
        if (addressId.isEmpty()) {
            LocationManager.startRequestSingleLocation(this, true, OnLocationCompleteListener { _, location ->
                latitude = location.latitude.toString()
                longitude = location.longitude.toString()
            })
            return
        }
        viewModel.addressDetail(AddressDetailBean(addressId)).observe(this, Observer {
            if (it != null && it.success()) {
                et_name.setText(it.data().name)
                et_phone.setText(it.data().phone)
                et_address.setText(it.data().address)
                latitude = it.data().latitude
                longitude = it.data().longitude
            }
        })
    }

    override fun setListener() {
        super.setListener()
        TitleBarManager.backListener(toolbar) { finish() }
        tv_save.setOnClickListener {
            loading()
            viewModel.saveAddress(AddAddressBean(addressId, et_name.text.toString(), et_phone.text.toString(),
                et_address.text.toString(), latitude, longitude)).observe(this, Observer {
                finishLoading()
                it?.message()?.let { msg -> ToastUtils.showToast(msg) }
                if (it != null && it.success()) finish()
            })
        }
    }
}
