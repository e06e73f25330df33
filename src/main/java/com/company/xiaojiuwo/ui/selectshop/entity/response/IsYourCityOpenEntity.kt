/*
 * Response body that carries one city id as a string.
 */
package com.company.xiaojiuwo.ui.selectshop.entity.response

data class IsYourCityOpenEntity (
    val cityId: String
)
