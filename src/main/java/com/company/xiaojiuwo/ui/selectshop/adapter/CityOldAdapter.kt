/*
 * Lists cities as plain text rows. The row whose name equals CityInfoManager.getCityName() gets
 * the location icon and the color_0d8bf6 text color, and every other row hides the icon and uses
 * color_333333.
 */
package com.company.xiaojiuwo.ui.selectshop.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.common.manager.CityInfoManager
import com.company.xiaojiuwo.ui.selectshop.entity.response.CityEntity

class CityOldAdapter : BaseQuickAdapter<CityEntity, BaseViewHolder>(R.layout.item_city_old) {
    override fun convert(helper: BaseViewHolder?, item: CityEntity?) {
        helper?.setText(R.id.tv_content, item?.cityName)
        // Both branches set the icon and the color, because a recycled holder would otherwise keep
        // the highlight from the item it showed before.
        if (item?.cityName == CityInfoManager.getCityName()) {
            helper?.setVisible(R.id.iv_location, true)
            helper?.setTextColor(R.id.tv_content,ContextCompat.getColor(mContext, R.color.color_0d8bf6))
        }else{
            helper?.setVisible(R.id.iv_location, false)
            helper?.setTextColor(R.id.tv_content,ContextCompat.getColor(mContext, R.color.color_333333))
        }
    }
}
