/*
 * Lists the cities under a province in item_city_sub rows, showing only each city's name; a null
 * item passes null text.
 */
package com.company.xiaojiuwo.ui.selectshop.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.ui.selectshop.entity.response.CityEntity

/**
 * 省份下的城市
 */
class CitySubAdapter : BaseQuickAdapter<CityEntity, BaseViewHolder>(R.layout.item_city_sub) {

    override fun convert(helper: BaseViewHolder?, item: CityEntity?) {
        helper?.setText(R.id.tv_city, item?.cityName)
    }
}
