/*
 * Binds each help record to a row with the helper's avatar loaded through Glide, their user name,
 * the help time, and the help amount.
 */
package com.company.xiaojiuwo.ui.cutprice.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.ui.cutprice.entity.response.ActivityHelpRecord

class CutPriceMoneyAdapter :
    BaseQuickAdapter<ActivityHelpRecord, BaseViewHolder>(R.layout.item_cut_price_money) {
    override fun convert(helper: BaseViewHolder?, item: ActivityHelpRecord?) {
        Glide.with(mContext).load(item?.wxAvatarUrl).into(helper!!.getView<ImageView>(R.id.gzry_picture))
        helper.setText(R.id.tv_see_account,item?.userName)
            .setText(R.id.tv_help_time,item?.create_time)
            .setText(R.id.tv_help_money,"¥"+(item?.helpPrice)+"元")
    }
}
