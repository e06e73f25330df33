/*
 * Response body that holds the city list grouped by province.
 */
package com.company.xiaojiuwo.ui.selectshop.entity.response

data class ShopCityEntity(
    val provinceList : List<ProvinceEntity>
)
