/*
 * A province group in the city picker, with its cities and a mutable expanded flag.
 */
package com.company.xiaojiuwo.ui.selectshop.entity.response

class ProvinceEntity(
    val provinceName : String,    //省份名字
    val cityList : List<CityEntity>,
    var isOpen : Boolean = true       // 是否展开
)
