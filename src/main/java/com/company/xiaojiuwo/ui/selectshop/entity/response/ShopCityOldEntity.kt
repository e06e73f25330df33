/*
 * Response body that holds a flat city list with no province grouping.
 */
package com.company.xiaojiuwo.ui.selectshop.entity.response

data class ShopCityOldEntity (
    val cityList : List<CityEntity>
)
