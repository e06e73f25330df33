/*
 * Wraps a single non-null city name as a request entity.
 */
package com.company.xiaojiuwo.ui.selectshop.entity.request

data class IsCityOpenBean(
    var cityName: String
)
