/*
 * Shows a bottom sheet for choosing how many units to buy and how many of them come chilled. Local
 * counters captured by the click lambdas hold the state. Each plus or minus tap adjusts them and
 * calls show() to redraw both numbers. Confirm hands a BuyInfoEntity with the final pair to the
 * listener, then dismisses the sheet.
 */
package com.company.xiaojiuwo.ui.product.view.dialog

import android.app.Activity
import android.view.LayoutInflater
import android.widget.TextView
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.ui.flashsale.entity.response.FlashSaleActivityDetailEntity
import com.company.xiaojiuwo.ui.product.entity.BuyInfoEntity
import com.company.xiaojiuwo.ui.product.entity.response.ProductDetailCommodityEntity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ralrotec.base.listener.OnConfirmClickListener

/**
 * 选择购买数量和冰块数量（冰块不超过购买数量）
 */
object ProductDetailNowBuyDialog {

    /**
     * @param flashSaleInfo 限时抢购时按活动价
     * @param limitCount 限购数量，0 不限
     */
    fun start(
        activity: Activity,
        commodity: ProductDetailCommodityEntity,
        flashSaleInfo: FlashSaleActivityDetailEntity?,
        limitCount: Int,
        count: Int,
        iceCount: Int,
        onConfirmClickListener: OnConfirmClickListener<BuyInfoEntity>
    ) {
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_product_now_buy, null)
        val dialog = BottomSheetDialog(activity, R.style.BottomSheetDialog)
        dialog.setContentView(view)
        // Starting values are clamped: the buy count is at least 1, and the ice count lies between
        // 0 and the buy count. For example, count 0 with iceCount 5 opens as 1 and 1.
        var buyCount = count.coerceAtLeast(1)
        var buyIceCount = iceCount.coerceIn(0, buyCount)
        val countTv = view.findViewById<TextView>(R.id.tv_count)
        val iceCountTv = view.findViewById<TextView>(R.id.tv_ice_count)
        fun show() {
            countTv.text = buyCount.toString()
            iceCountTv.text = buyIceCount.toString()
        }
        view.findViewById<TextView>(R.id.tv_name).text = commodity.commodityName
        // Uses the flash sale activity price when flashSaleInfo is present, otherwise the
        // commodity price.
        view.findViewById<TextView>(R.id.tv_price).text = "¥${flashSaleInfo?.activityPrice ?: commodity.price}"
        view.findViewById<TextView>(R.id.tv_minus).setOnClickListener {
            if (buyCount > 1) buyCount--
            buyIceCount = buyIceCount.coerceAtMost(buyCount)
            show()
        }
        view.findViewById<TextView>(R.id.tv_plus).setOnClickListener {
            // A limit of 0 means unlimited; otherwise plus stops at limitCount, so with limit 3
            // the count stops at 3.
            if (limitCount == 0 || buyCount < limitCount) buyCount++
            show()
        }
        view.findViewById<TextView>(R.id.tv_ice_minus).setOnClickListener {
            if (buyIceCount > 0) buyIceCount--
            show()
        }
        view.findViewById<TextView>(R.id.tv_ice_plus).setOnClickListener {
            // The ice count can rise only up to the current buy count.
            if (buyIceCount < buyCount) buyIceCount++
            show()
        }
        view.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            onConfirmClickListener.onConfirmClick(BuyInfoEntity(buyCount, buyIceCount))
            dialog.dismiss()
        }
        show()
        dialog.show()
    }
}
