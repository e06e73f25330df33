package com.company.xiaojiuwo.ui.address.entity.response

import java.io.Serializable

/**
 * @param pageCount 地址总数
 */
data class AddressListEntity(val pageCount: Int, val addressList: List<Address>) {

    /**
     * @param default 1 默认地址 2 非默认
     */
    data class Address(
        val addressId: String,
        val name: String,
        val phone: String,
        val address: String,
        val latitude: String,
        val longitude: String,
        var default: Int
    ) : Serializable
}
