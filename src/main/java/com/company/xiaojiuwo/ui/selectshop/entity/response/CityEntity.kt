/*
 * A city id with its display name, shown by CitySubAdapter.
 */
package com.company.xiaojiuwo.ui.selectshop.entity.response

data class CityEntity(
    val cityId: String,
    val cityName: String
)
