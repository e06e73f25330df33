/*
 * Loads one order, using the orderId intent extra, through OrderViewModel. When the response
 * succeeds it fills in state, the address or pickup shop, commodity lines, amounts and order info.
 * On failure the content area shows the response message.
 */
package com.company.xiaojiuwo.ui.order.view.activity

import androidx.lifecycle.Observer
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.ui.order.entity.request.OrderIdBean
import com.company.xiaojiuwo.ui.order.viewmodel.OrderViewModel
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.common.manager.TitleBarManager
import kotlinx.android.synthetic.main.activity_order_detail.*

/**
 * 订单详情：状态、配送地址或自提门店、商品、金额
 */
class OrderDetailActivity : BaseActivity() {

    private val viewModel by lazy { OrderViewModel() }

    override fun setContentView(): Int = R.layout.activity_order_detail

    override fun init() {
        loading(ll_content)
        // A missing orderId is sent as an empty string.
        viewModel.orderDetail(OrderIdBean(intent.getStringExtra("orderId") ?: "")).observe(this, Observer {
            if (it != null && it.success()) {
                val order = it.data()
                tv_state.text = order.stateName
                // deliveryType "7" shows the pickup shop. Any other value shows the delivery
                // address, which prints "null" when the address is absent.
                tv_address.text = if (order.deliveryType == "7") "自提门店：${order.shopName}\n${order.shopAddress}" else "配送地址：${order.address}"
                // One line per commodity, for example name, spec, ×2 and price.
                tv_comms.text = order.comms.joinToString("\n") { comm -> "${comm.commodityName} ${comm.spec} ×${comm.num}  ¥${comm.price}" }
                tv_amount.text = "商品金额：¥${order.goodsTotal}\n配送费：¥${order.freight}\n实付：¥${order.realTotal}"
                tv_order_info.text = "订单编号：${order.orderId}\n下单时间：${order.orderDate}"
                loadingSuccess(ll_content)
            } else {
                loadingFail(ll_content, it?.message())
            }
        })
    }

    override fun setListener() {
        super.setListener()
        TitleBarManager.backListener(toolbar) { finish() }
    }
}
