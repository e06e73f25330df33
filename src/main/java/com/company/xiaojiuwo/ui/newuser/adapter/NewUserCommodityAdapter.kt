/*
 * Binds commodity rows whose price layout depends on isNewUser. When it is true, a label, the
 * activity price and a struck-through original price are shown. Otherwise only the regular price
 * is shown, and the original-price view is hidden but keeps its space. Taps on the add-to-cart
 * icon go to the adapter's item child click listener, not the row click.
 */
package com.company.xiaojiuwo.ui.newuser.adapter

import android.graphics.Paint
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.ui.newuser.entity.response.NewUserCommodityListEntity
import com.ralrotec.base.manager.ImageLoadManager

class NewUserCommodityAdapter : BaseQuickAdapter<NewUserCommodityListEntity.Commodity, BaseViewHolder>(R.layout.item_new_user_commodity){

    /**
     * Read on every bind. Changing it affects only rows bound afterwards, so the caller must
     * refresh the list.
     */
    var isNewUser = true

    override fun convert(helper: BaseViewHolder?, item: NewUserCommodityListEntity.Commodity?) {
        // A null item still binds: the templates render "null" into the URL and the texts.
        ImageLoadManager.loadImage(mContext,"http://mall.19wo.cn${item?.commodityThumb}",helper!!.getView(R.id.iv_image))
        helper.setText(R.id.tv_title,item?.commodityName)
        // The size is shown as one times commoditySize; a size of 6 shows "1*6".
        helper.setText(R.id.tv_size,"1*${item?.commoditySize}")

        if (isNewUser){
            // In this library, setGone(id, true) makes the view visible; false makes it GONE.
            helper.setGone(R.id.tv_new_user_label,true)
            helper.setText(R.id.tv_activity_price,"¥${item?.astrictPriceApp}")
            helper.setText(R.id.tv_original_price,"¥${item?.price}")
            // Strike-through is added to the other paint flags.
            helper.getView<TextView>(R.id.tv_original_price).paint.let { it.flags = it.flags or Paint.STRIKE_THRU_TEXT_FLAG }
            helper.setVisible(R.id.tv_original_price,true)
        }else{
            helper.setGone(R.id.tv_new_user_label,false)
            helper.setText(R.id.tv_activity_price,"¥${item?.price}")
            // setVisible(false) makes the view INVISIBLE, so the price row keeps its layout width.
            helper.setVisible(R.id.tv_original_price,false)
        }

        // Without this registration, taps on the icon never reach setOnItemChildClickListener.
        helper.addOnClickListener(R.id.iv_add_to_shopping_car)
    }
}
