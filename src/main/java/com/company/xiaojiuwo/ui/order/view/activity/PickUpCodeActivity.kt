/*
 * Fetches the pickup code for the orderId extra and shows it. The class is open so subclasses can
 * also render the shop through showShop. showShop runs after the code is set and before
 * loadingSuccess.
 */
package com.company.xiaojiuwo.ui.order.view.activity

import androidx.lifecycle.Observer
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.ui.order.entity.request.OrderIdBean
import com.company.xiaojiuwo.ui.order.entity.response.PickUpCodeEntity
import com.company.xiaojiuwo.ui.order.viewmodel.OrderViewModel
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.common.manager.TitleBarManager
import kotlinx.android.synthetic.main.activity_pick_up_code.*

/**
 * 订单的取货码
 */
open class PickUpCodeActivity : BaseActivity() {

    private val viewModel by lazy { OrderViewModel() }

    override fun setContentView(): Int = R.layout.activity_pick_up_code

    override fun init() {
        loading(ll_content)
        // A missing orderId is sent as an empty string.
        viewModel.pickUpCode(OrderIdBean(intent.getStringExtra("orderId") ?: "")).observe(this, Observer {
            if (it != null && it.success()) {
                tv_code.text = it.data().pickUpCode
                showShop(it.data())
                loadingSuccess(ll_content)
            } else {
                loadingFail(ll_content, it?.message())
            }
        })
    }

    // Hook for subclasses. It does nothing here, so this screen shows only the code.
    open fun showShop(entity: PickUpCodeEntity) {
    }

    override fun setListener() {
        super.setListener()
        TitleBarManager.backListener(toolbar) { finish() }
    }
}
