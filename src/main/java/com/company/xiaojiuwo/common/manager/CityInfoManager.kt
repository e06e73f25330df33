/*
 * Stores the selected city's id and name through DataSaveManager under the keys city_id and
 * city_name and reads them back as strings; saveCity writes both fields from one CityInfoBean.
 */
package com.company.xiaojiuwo.common.manager

import com.company.xiaojiuwo.ui.selectshop.entity.request.CityInfoBean

object CityInfoManager {
    /**
     * 设置城市id
     */
    fun saveCityId(cityId: String) {
        DataSaveManager.put("city_id", cityId)
    }
    /**
     * 设置城市名称
     */
    fun saveCityName(cityName: String) {
        DataSaveManager.put("city_name", cityName)
    }

    /**
     * 设置城市信息
     */
    fun saveCity(cityInfo: CityInfoBean){
        // The id is written before the name, as two separate puts.
        this.saveCityId(cityInfo.cityId)
        this.saveCityName(cityInfo.cityName)
    }

    /**
     * 获取城市id
     */
    fun getCityId(): String = DataSaveManager.getString("city_id").toString()

    /**
     * 获取城市名称
     */
    fun getCityName(): String = DataSaveManager.getString("city_name").toString()

}
