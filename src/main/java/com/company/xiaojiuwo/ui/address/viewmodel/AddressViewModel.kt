/*
 * Gives the address screens their four server calls. Each method passes its request bean unchanged
 * to Api.api and returns the LiveData from that call, which the screen observes for a
 * BaseResponse. The view model keeps no state, so the calls need no set order.
 */
package com.company.xiaojiuwo.ui.address.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.company.xiaojiuwo.net.Api
import com.company.xiaojiuwo.ui.address.entity.request.AddressIdBean
import com.company.xiaojiuwo.ui.address.entity.request.AddressListBean
import com.company.xiaojiuwo.ui.address.entity.request.DefaultOrDeleteAddressBean
import com.company.xiaojiuwo.ui.address.entity.request.SaveAddressBean
import com.company.xiaojiuwo.ui.address.entity.response.AddressListEntity
import com.ralrotec.base.network.response.BaseResponse

class AddressViewModel : ViewModel() {

    fun addressList(dataBean: AddressListBean): LiveData<BaseResponse<AddressListEntity>> {
        return Api.api.addressList(dataBean)
    }

    fun setDefaultOrDeleteAddress(dataBean: DefaultOrDeleteAddressBean): LiveData<BaseResponse<Any>> {
        return Api.api.setDefaultOrDeleteAddress(dataBean)
    }

    /**
     * The detail comes back as a single AddressListEntity.Address, the same type as the entries in
     * the list response.
     */
    fun addressDetail(dataBean: AddressIdBean): LiveData<BaseResponse<AddressListEntity.Address>> {
        return Api.api.addressDetail(dataBean)
    }

    fun saveAddress(dataBean: SaveAddressBean): LiveData<BaseResponse<Any>> {
        return Api.api.saveAddress(dataBean)
    }
}
