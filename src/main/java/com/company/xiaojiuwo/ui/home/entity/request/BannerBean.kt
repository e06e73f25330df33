/*
 * Pairs a type with a city id that defaults to CityInfoManager's current value.
 */
package com.company.xiaojiuwo.ui.home.entity.request

import com.company.xiaojiuwo.common.manager.CityInfoManager

data class BannerBean(
    var type: String,
    var cityId: String = CityInfoManager.getCityId()
)
