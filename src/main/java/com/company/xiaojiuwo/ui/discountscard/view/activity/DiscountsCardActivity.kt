/*
 * Shows the store's discount card: name, price and the coupons it includes. ll_content stays in
 * its loading state until the single request succeeds or fails.
 */
package com.company.xiaojiuwo.ui.discountscard.view.activity

import androidx.lifecycle.Observer
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.ui.discountscard.viewmodel.DiscountsCardViewModel
import com.company.xiaojiuwo.ui.home.entity.request.OnlineActivityBean
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.common.manager.TitleBarManager
import kotlinx.android.synthetic.main.activity_discounts_card.*

/**
 * 优惠卡：本门店上线的购券活动
 */
class DiscountsCardActivity : BaseActivity() {

    private val viewModel by lazy { DiscountsCardViewModel() }

    override fun setContentView(): Int = R.layout.activity_discounts_card

    override fun init() {
        loading(ll_content)
        // The request is built from OnlineActivityBean's defaults, so it takes no input from the
        // intent.
        viewModel.discountsCard(OnlineActivityBean()).observe(this, Observer {
            if (it != null && it.success()) {
                tv_name.text = it.data().cardName
                tv_price.text = "¥${it.data().price}"
                // Each coupon goes on its own line.
                tv_coupons.text = it.data().couponList.joinToString("\n")
                loadingSuccess(ll_content)
            } else {
                // For a null response the failure is shown with a null message.
                loadingFail(ll_content, it?.message())
            }
        })
    }

    override fun setListener() {
        super.setListener()
        TitleBarManager.backListener(toolbar) { finish() }
    }
}
