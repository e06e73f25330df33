/*
 * Fetches the delivery progress for the order in the orderId extra. Each track entry is shown as
 * its time above its content, with a blank line between entries, in the order the response lists
 * them. On failure the response message is shown instead.
 */
package com.company.xiaojiuwo.ui.order.view.activity

import androidx.lifecycle.Observer
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.ui.order.entity.request.OrderIdBean
import com.company.xiaojiuwo.ui.order.viewmodel.OrderViewModel
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.common.manager.TitleBarManager
import kotlinx.android.synthetic.main.activity_order_send_track.*

/**
 * 订单配送进度
 */
class OrderSendTrackActivity : BaseActivity() {

    private val viewModel by lazy { OrderViewModel() }

    override fun setContentView(): Int = R.layout.activity_order_send_track

    override fun init() {
        loading(tv_track)
        viewModel.orderTrack(OrderIdBean(intent.getStringExtra("orderId") ?: "")).observe(this, Observer {
            if (it != null && it.success()) {
                // An empty list still counts as success and leaves the text blank.
                tv_track.text = it.data().joinToString("\n\n") { track -> "${track.time}\n${track.content}" }
                loadingSuccess(tv_track)
            } else {
                loadingFail(tv_track, it?.message())
            }
        })
    }

    override fun setListener() {
        super.setListener()
        TitleBarManager.backListener(toolbar) { finish() }
    }
}
