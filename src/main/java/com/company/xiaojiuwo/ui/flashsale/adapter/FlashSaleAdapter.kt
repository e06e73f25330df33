/*
 * Binds flash-sale products for one session, with a buy label that depends on both the session's
 * timing and the sold volume. setTimeData stores a single session state that every row reads, so
 * call it before setting or refreshing the data.
 */
package com.company.xiaojiuwo.ui.flashsale.adapter

import android.graphics.Paint
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.config.AppConfig
import com.company.xiaojiuwo.ui.flashsale.entity.response.FlashSaleActivityHotListEntity
import com.company.xiaojiuwo.ui.flashsale.entity.response.FlashSaleActivityListEntity
import com.ralrotec.base.manager.ImageLoadManager
import com.ralrotec.base.utils.TimeUtils

/**
 * 限时抢购商品：按场次状态显示抢购按钮
 */
class FlashSaleAdapter : BaseQuickAdapter<FlashSaleActivityHotListEntity.ListBean, BaseViewHolder>(R.layout.item_flash_sale) {

    /**
     * The value from TimeUtils.currentTime: -1 is read as not started, 0 as running and anything
     * else as ended. It starts at 0, so rows bound before setTimeData are treated as running.
     */
    private var state = 0

    fun setTimeData(phase: FlashSaleActivityListEntity.Phase, nowTime: String) {
        state = TimeUtils.currentTime(phase.beginTime, phase.endTime, nowTime)
    }

    override fun convert(helper: BaseViewHolder?, item: FlashSaleActivityHotListEntity.ListBean?) {
        ImageLoadManager.loadImage(mContext, AppConfig.getImageBaseUrl() + item?.commodityThumb, helper!!.getView(R.id.iv_image))
        helper.setText(R.id.tv_name, item?.commodityName)
        helper.setText(R.id.tv_price, "¥${item?.activityPrice}")
        helper.getView<TextView>(R.id.tv_original_price).apply {
            paint.flags = paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
            text = "¥${item?.commodityPrice}"
        }
        // Shows sold over total, for example 已抢5/20件.
        helper.setText(R.id.tv_sale, "已抢${item?.saleVolume}/${item?.totalVolume}件")
        // The session checks come first, so 已抢光 appears only while the session is running; with 20
        // of 20 sold it shows 已抢光, otherwise 马上抢.
        helper.setText(R.id.tv_buy, when {
            state == -1 -> "即将开始"
            state != 0 -> "已结束"
            item!!.saleVolume >= item.totalVolume -> "已抢光"
            else -> "马上抢"
        })
    }
}
