/*
 * Renders each province as a header row above a four-column grid of its cities, and shows or hides
 * that grid by the item's isOpen flag. Taps on the province header are registered as child clicks
 * on rl_province. Taps on a city inside the nested grid are passed to the single listener set
 * through setOnSubItemClickListener.
 */
package com.company.xiaojiuwo.ui.selectshop.adapter

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.ui.selectshop.entity.response.ProvinceEntity

class CityAdapter : BaseQuickAdapter<ProvinceEntity, BaseViewHolder>(R.layout.item_city) {

    /**
     * Holds the one listener for city taps; while it is null, city taps do nothing.
     */
    private var onSubItemClickListener: OnItemClickListener? = null

    fun setOnSubItemClickListener(onSubItemClickListener: OnItemClickListener) {
        this.onSubItemClickListener = onSubItemClickListener
    }

    override fun convert(helper: BaseViewHolder?, item: ProvinceEntity?) {
        helper?.setText(R.id.tv_province, item?.provinceName)
        val rvCity = helper?.getView<RecyclerView>(R.id.rv_city)
        // A fresh layout manager and CitySubAdapter are created on every bind, so a recycled row
        // never shows the previous province's cities.
        rvCity?.layoutManager = GridLayoutManager(mContext, 4)
        val adapter = CitySubAdapter()
        rvCity?.adapter = adapter
        adapter.setNewData(item?.cityList)
        // In this library setGone(id, true) makes the view visible, so an open province shows
        // ll_city with the collapse label and the up icon.
        if (item?.isOpen == true) {
            helper?.setGone(R.id.ll_city, true)
            helper?.setText(R.id.tv_fold, "收起")
            helper?.setBackgroundRes(R.id.rl_province, R.mipmap.bg_province_open)
            helper?.setImageResource(R.id.iv_fold, R.mipmap.icon_city_up)
        } else {
            helper?.setGone(R.id.ll_city, false)
            helper?.setText(R.id.tv_fold, "展开")
            helper?.setBackgroundRes(R.id.rl_province, R.mipmap.bg_province_close)
            helper?.setImageResource(R.id.iv_fold, R.mipmap.icon_city_down)
        }
        helper?.addOnClickListener(R.id.rl_province)
        // The forwarded position is the city's index within this province's cityList, not within
        // the outer list, and the adapter passed on is the nested one.
        adapter.onItemClickListener = object : OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                position: Int
            ) {
                onSubItemClickListener?.onItemClick(adapter, view, position)
            }
        }
    }
}
