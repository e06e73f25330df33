/*
 * Shows a modal dialog for editing the quantity of one cart item and passes an accepted number
 * back through the callback. The item's image, name, price and current count fill a freshly
 * inflated layout. The confirm button parses the typed text and shows a toast instead of closing
 * when the text is not a number, is zero or negative, or exceeds the item's stock. Only a value
 * that passes all three checks reaches the listener, and then the dialog is dismissed.
 */
package com.company.xiaojiuwo.ui.shoppingcar.view.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.ui.shoppingcar.entity.response.CommodityX
import com.company.xiaojiuwo.utils.ToastUtils
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ralrotec.base.listener.OnConfirmClickListener

/**
 * Holds no state, so each start call builds its own view and dialog.
 */
object ShoppingCarProductCountEditDialog {
    /**
     * 显示修改商品数量弹窗
     * @param onConfirmClickListener 数量选择
     */
    @SuppressLint("SetTextI18n")
    fun start(
            context: Context,
            commodity: CommodityX,
            onConfirmClickListener: OnConfirmClickListener<Int>
    ) {
        // Inflated with a null parent because the dialog builder's setView supplies the container.
        val view = LayoutInflater.from(context)
                .inflate(R.layout.dialog_add_product_count, null, false)
        val iv_product = view.findViewById<ImageView>(R.id.iv_product)
        val tv_product_name = view.findViewById<TextView>(R.id.tv_product_name)
        val tv_price = view.findViewById<TextView>(R.id.tv_price)
        val et_count = view.findViewById<EditText>(R.id.et_count)
        val tv_confirm = view.findViewById<TextView>(R.id.tv_confirm)
        //商品图片
        Glide.with(view).load("http://shop.example" + commodity.commodityThumb)
                .into(iv_product)
        //商品名称
        tv_product_name.text = commodity.commodityName
        //数量
        et_count.setText(commodity.commodityNumber)
        //价格
        tv_price.text = "¥" + commodity.price
        //计算初始商品数量
        val count: Int = commodity.commodityNumber.toInt()


        //弹窗弹出
        val dialog = MaterialAlertDialogBuilder(context)
                .setView(view)
                .show()
        //确定
        tv_confirm.setOnClickListener {
            //数量
            val countStr: String = et_count.text.toString()
                  // Empty text, letters or digits beyond Int range (for example "99999999999") all
                  // give null here.
                  val num:Int? = countStr.toIntOrNull()
            if (num==null){
                ToastUtils.showToast("数量输入错误")
                return@setOnClickListener
            }
            // For example, "0" or "-3" stops here and the dialog stays open.
            if(num<=0){
                ToastUtils.showToast("至少购买一个")
                return@setOnClickListener
            }

            // Stock is re-read from commodity.qty on every click. With qty "5", an input of 6 is
            // rejected and 5 is accepted.
            if(num>commodity.qty.toInt()){
                ToastUtils.showToast("库存不足")
                return@setOnClickListener
            }
            // The listener runs before dismiss and only ever receives values between 1 and qty.
            onConfirmClickListener.onConfirmClick(num)
            dialog.dismiss()
        }
    }

}
