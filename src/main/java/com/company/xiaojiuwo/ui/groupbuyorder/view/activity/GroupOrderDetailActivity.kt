/*
 * Shows one group-buy order and its members. init loads the orderId from the intent and fills the
 * views through show before it switches ll_content to success, or shows the failure with the
 * response message.
 */
package com.company.xiaojiuwo.ui.groupbuyorder.view.activity

import android.widget.TextView
import androidx.lifecycle.Observer
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.ui.groupbuyorder.entity.response.GroupOrderDetailEntity
import com.company.xiaojiuwo.ui.groupbuyorder.viewmodel.GroupOrderViewModel
import com.company.xiaojiuwo.ui.order.entity.request.OrderIdBean
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.common.manager.TitleBarManager

/**
 * 拼团订单详情：订单与团员
 */
class GroupOrderDetailActivity : BaseActivity() {

    private val viewModel: GroupOrderViewModel by lazy { GroupOrderViewModel() }

    override fun setContentView(): Int = R.layout.activity_group_order_detail

    override fun init() {
        loading(findViewById(R.id.ll_content))
        // A missing extra becomes an empty orderId, which is still sent.
        viewModel.groupBuyingOrderDetail(OrderIdBean(intent.getStringExtra("orderId") ?: "")).observe(this, Observer {
            if (it != null && it.success()) {
                show(it.data())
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

    private fun show(data: GroupOrderDetailEntity) {
        findViewById<TextView>(R.id.tv_name).text = data.commodityName
        // Puts the group price and the amount actually paid on one line.
        findViewById<TextView>(R.id.tv_amount).text = "拼团价 ¥${data.activityPrice}  实付 ¥${data.orderAmount}"
        findViewById<TextView>(R.id.tv_code).text = "订单编号：${data.orderCode}"
        findViewById<TextView>(R.id.tv_date).text = "拼团有效期：${data.instanceBeginDate} 至 ${data.instanceEndDate}"
        findViewById<TextView>(R.id.tv_remark).text = data.activityRemark
        // Members are joined with 、 and isLeader "1" adds the leader tag. Users A (leader) and B
        // with surplus 1 give 团员：A(团长)、B，还差1人.
        findViewById<TextView>(R.id.tv_users).text =
            "团员：" + data.user.joinToString("、") { if (it.isLeader == "1") "${it.userName}(团长)" else it.userName } + "，还差${data.surplus}人"
    }
}
