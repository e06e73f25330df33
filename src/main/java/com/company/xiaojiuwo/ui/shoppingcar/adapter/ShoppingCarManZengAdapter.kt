/*
 * Renders full-gift activity groups. Each row shows a title, a nested gift list and a nested
 * ShoppingCarAdapter of the group's products. Child clicks on those products become EventBus
 * LocalEvents tagged with a flat index across all groups' products. After the server accepts an
 * edit, addOrDeleteOne maps that flat index back to a group, updates the local data and posts a
 * refresh.
 */
package com.company.xiaojiuwo.ui.shoppingcar.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.ui.shoppingcar.adapter.ShoppingCarManzengTopAdapter
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.common.manager.RouterManager
import com.company.xiaojiuwo.ui.shoppingcar.entity.response.CommodityX
import com.company.xiaojiuwo.ui.shoppingcar.entity.response.FullPresent
import com.ralrotec.base.event.LocalEvent
import org.greenrobot.eventbus.EventBus

/**
 * 满赠活动：活动名、赠品、活动产品。产品的点击以LocalEvent交给购物车页面，data为产品，data2为产品在所有活动产品中的序号
 */
class ShoppingCarManZengAdapter : BaseQuickAdapter<FullPresent, BaseViewHolder>(R.layout.item_shopping_car_manzeng) {

    override fun convert(helper: BaseViewHolder?, item: FullPresent?) {
        item ?: return
        // Falls back to the gift name when the activity title is null.
        helper!!.setText(R.id.tv_title, item.activityTitle ?: item.giftName)
        val giftList = helper.getView<RecyclerView>(R.id.rv_gift)
        giftList.layoutManager = LinearLayoutManager(mContext)
        giftList.adapter = ShoppingCarManzengTopAdapter().apply { setNewData(item.giftList) }
        val commodityList = helper.getView<RecyclerView>(R.id.rv_commodity)
        commodityList.layoutManager = LinearLayoutManager(mContext)
        val adapter = ShoppingCarAdapter()
        adapter.setNewData(item.fulllist)
        adapter.setOnItemClickListener { _, _, position ->
            RouterManager.routerToProductDetailActivity(mContext, item.fulllist[position].commodityId)
        }
        adapter.setOnItemChildClickListener { _, view, position ->
            val type = when (view.id) {
                R.id.iv_delete -> "event_shopping_car_delete"
                R.id.iv_is_select -> "event_shopping_car_select"
                R.id.tv_minus -> "event_shopping_car_minus"
                R.id.tv_plus -> "event_shopping_car_plus"
                R.id.tv_count -> "event_shopping_car_count_edit"
                else -> "event_shopping_car_ice"
            }
            // The flat index is the number of products in all earlier groups plus this position.
            // For example, with groups of 2 and 3 products, position 1 in the second group gives
            // 3.
            val offset = data.take(data.indexOf(item)).sumOf { it.fulllist.size }
            EventBus.getDefault().post(LocalEvent<Any>(type, item.fulllist[position], offset + position))
        }
        commodityList.adapter = adapter
    }

    /**
     * 请求成功后更新活动产品：number为"0"删除，为""时type "1"加一、"2"减一，其他为新数量；然后刷新购物车
     */
    fun addOrDeleteOne(number: String, position: Int, type: String) {
        var index = position
        // Walks the groups, subtracting each group's size until the index fits. For index 3 with
        // sizes 2 and 3, the first group fails and leaves 1, and the second matches at index 1. An
        // index past the end makes first throw NoSuchElementException.
        val group = data.first { index < it.fulllist.size || run { index -= it.fulllist.size; false } }
        // The cast requires fulllist to be backed by a mutable list, so items can be removed and
        // edited in place.
        val list = group.fulllist as MutableList<CommodityX>
        when (number) {
            "0" -> {
                list.removeAt(index)
                // Removing a group's last product drops the whole group.
                if (list.isEmpty()) data.remove(group)
            }
            "" -> list[index].commodityNumber = ((list[index].commodityNumber.toInt()) + if (type == "1") 1 else -1).toString()
            else -> list[index].commodityNumber = number
        }
        notifyDataSetChanged()
        if (data.isEmpty()) EventBus.getDefault().post(LocalEvent<Any>("event_shopping_car_set_empty"))
        EventBus.getDefault().post(LocalEvent<Any>("event_shopping_car_refresh"))
    }
}
