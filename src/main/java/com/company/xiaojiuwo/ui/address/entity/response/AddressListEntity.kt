/*
 * Gson target for the address list. Address is Serializable, and its default flag is a var, so it
 * can be updated in place.
 */
package com.company.xiaojiuwo.ui.address.entity.response

import java.io.Serializable

/**
 * 收货地址列表，pageCount为地址总数
 */
data class AddressListEntity(val pageCount: Int, val addressList: List<Address>) {
    data class Address(
        val addressId: String,
        val name: String,
        val mobile: String,
        val address: String,
        val latitude: String,
        val longitude: String,
        var default: Int//1:默认地址 2:非默认
    ) : Serializable
}
