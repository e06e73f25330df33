/*
 * Shows one gift card. Name and state come straight from the launching intent, while value,
 * exchangeable commodity and expiry come from MyGiftCardViewModel and are filled in when its
 * LiveData delivers. The content area shows loading, then success or the failure message, around
 * that single request.
 */
package com.company.xiaojiuwo.ui.mygiftcard.view.activity

import android.widget.TextView
import androidx.lifecycle.Observer
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.ui.mygiftcard.entity.request.MyGiftCardDetailBean
import com.company.xiaojiuwo.ui.mygiftcard.viewmodel.MyGiftCardViewModel
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.common.manager.TitleBarManager

/**
 * 礼品卡详情
 */
class MyGiftCardDetailActivity : BaseActivity() {

    private val viewModel: MyGiftCardViewModel by lazy { MyGiftCardViewModel() }

    override fun setContentView(): Int = R.layout.activity_my_gift_card_detail

    override fun init() {
        findViewById<TextView>(R.id.tv_name).text = intent.getStringExtra("sendCardName")
        // State "1" to "3" maps to index 0 to 2. A missing or non-numeric state becomes 0, so the
        // index is -1 and the label is empty. An out-of-range value such as "4" gives index 3 and
        // also falls back to "".
        findViewById<TextView>(R.id.tv_state).text = arrayOf("未使用", "待取货", "已使用").getOrElse((intent.getStringExtra("state")?.toIntOrNull() ?: 0) - 1) { "" }
        loading(findViewById(R.id.ll_content))
        viewModel.myGiftCardDetail(MyGiftCardDetailBean(intent.getStringExtra("id") ?: "")).observe(this, Observer {
            if (it != null && it.success()) {
                findViewById<TextView>(R.id.tv_value).text = "面值 ¥${it.data().faceValue}"
                findViewById<TextView>(R.id.tv_commodity).text = "可兑换：${it.data().commodityName}"
                findViewById<TextView>(R.id.tv_date).text = "有效期至${it.data().endDate}"
                // The order number comes from the intent, not from the response.
                findViewById<TextView>(R.id.tv_order).text = "订单号：${intent.getStringExtra("orderId")}"
                loadingSuccess(findViewById(R.id.ll_content))
            } else {
                loadingFail(findViewById(R.id.ll_content), it?.message())
            }
        })
    }

    override fun setListener() {
        super.setListener()
        TitleBarManager.backListener(findViewById(R.id.toolbar)) {
            finish()
        }
    }
}
