/*
 * Pairs a city's id with its name; both fields are non-null strings.
 */
package com.company.xiaojiuwo.ui.selectshop.entity.request

data class CityInfoBean(
    var cityId: String,
    var cityName: String
)
