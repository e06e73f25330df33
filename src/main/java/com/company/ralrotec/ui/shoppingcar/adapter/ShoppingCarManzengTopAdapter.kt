/*
 * Binds each Gift to one cart row. The top title shows goodNames. A tag shows either the gift
 * label or the activity-item label, styled by the shared badgeType. A count shows "xN" or an
 * out-of-stock note.
 */
package com.company.ralrotec.ui.shoppingcar.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.xiaojiuwo.ui.shoppingcar.entity.response.Gift

/**
 * 满赠top
 */
class ShoppingCarManzengTopAdapter : BaseQuickAdapter<Gift, BaseViewHolder>(R.layout.item_shop_car_manzeng_top) {



    /**
     * This is read on every bind, so set it before rows render. A value of 1 gives the red gift
     * tag, and any other value gives the ff7087 activity-item tag.
     */
    var badgeType = 1

    override fun convert(helper: BaseViewHolder?, item: Gift?) {


        helper?.setText(R.id.tv_title_top,item?.goodNames)

        if (badgeType == 1){

            helper?.setBackgroundRes(R.id.tv_name_top,R.drawable.red_bg_)
            helper?.setTextColor(R.id.tv_name_top,ContextCompat.getColor(mContext,R.color.white))
            helper?.setText(R.id.tv_name_top,"赠品")

        }else{

            helper?.setBackgroundRes(R.id.tv_name_top,R.drawable.shape_stock_ff7087)
            helper?.setTextColor(R.id.tv_name_top,ContextCompat.getColor(mContext,R.color.ff7087))
            helper?.setText(R.id.tv_name_top,"活动品")
        }


        // The !! throws if item or its goodNum is null. A count of zero or below shows the
        // no-stock text, while 3 shows "x3".
        if (item?.goodNum!! <=0){

            helper?.setText(R.id.tvCoun,"无货不赠")
        }else{
            helper?.setText(R.id.tvCoun,"x${item.goodNum}")
        }

    }
}
