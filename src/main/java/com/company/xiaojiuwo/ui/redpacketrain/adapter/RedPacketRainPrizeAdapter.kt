/*
 * Binds each StormPrizeEntity into item_red_packet_rain_prize, showing its name and rule text.
 */
package com.company.xiaojiuwo.ui.redpacketrain.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.ui.redpacketrain.entity.response.StormPrizeEntity

/**
 * 红包雨抽中的优惠券
 */
class RedPacketRainPrizeAdapter : BaseQuickAdapter<StormPrizeEntity, BaseViewHolder>(R.layout.item_red_packet_rain_prize) {

    /**
     * A null helper skips binding; a null item passes null text to both fields.
     */
    override fun convert(helper: BaseViewHolder?, item: StormPrizeEntity?) {
        helper?.setText(R.id.tv_name, item?.name)
        helper?.setText(R.id.tv_rule, item?.rule)
    }
}
