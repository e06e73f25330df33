/*
 * Shows the order amount, counts down the payment window and sends a payment request on each tap
 * of tv_pay, reporting the server's answer in tv_pay_hint. The countdown is built in init,
 * disables tv_pay when it ends and is cancelled in onDestroy.
 */
package com.company.xiaojiuwo.ui.topay.view.activity

import android.os.CountDownTimer
import androidx.lifecycle.Observer
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.ui.topay.entity.request.OrderPayBean
import com.company.xiaojiuwo.ui.topay.viewmodel.PayViewModel
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.common.manager.TitleBarManager
import kotlinx.android.synthetic.main.activity_pay.*

/**
 * 订单支付：金额、剩余支付时间，支付结果以服务器返回为准（respCode 00 已支付）
 */
class PayActivity : BaseActivity() {

    private val viewModel by lazy { PayViewModel() }
    private var timer: CountDownTimer? = null

    override fun setContentView(): Int = R.layout.activity_pay

    override fun init() {
        // A missing amount extra shows as 0; values are shown with two decimals, e.g. 12.5 becomes
        // ¥12.50.
        tv_amount.text = "¥${String.format("%.2f", intent.getFloatExtra("amount", 0F))}"
        // payTime is read as milliseconds; a missing extra gives zero, so the timer finishes at
        // once and disables payment.
        timer = object : CountDownTimer(intent.getIntExtra("payTime", 0).toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val seconds = millisUntilFinished / 1000
                // For example, 125000 ms left gives 125 s and shows 02:05.
                tv_time_left.text = "剩余支付时间 ${String.format("%02d:%02d", seconds / 60, seconds % 60)}"
            }

            override fun onFinish() {
                tv_time_left.text = "支付已超时"
                tv_pay.isEnabled = false
            }
        }.start()
    }

    override fun setListener() {
        super.setListener()
        TitleBarManager.backListener(toolbar) { finish() }
        tv_pay.setOnClickListener {
            loading()
            viewModel.orderPay(OrderPayBean(intent.getStringExtra("orderId") ?: "", intent.getStringExtra("orderType") ?: "",
                intent.getStringExtra("column7") ?: "")).observe(this, Observer {
                finishLoading()
                // The order counts as paid only when the response exists, succeeds and carries
                // respCode "00"; anything else shows the unpaid text.
                val paid = it != null && it.success() && it.data().respCode == "00"
                tv_pay_hint.text = if (paid) "支付成功" else "支付未完成，订单未支付"
            })
        }
    }

    override fun onDestroy() {
        // Cancelling stops further ticks from writing to the views of a destroyed activity.
        timer?.cancel()
        super.onDestroy()
    }
}
