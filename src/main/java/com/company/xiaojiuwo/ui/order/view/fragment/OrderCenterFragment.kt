/*
 * Order tab container. Its layout supplies all the content, and init does no work of its own.
 */
package com.company.xiaojiuwo.ui.order.view.fragment

import com.company.xiaojiuwo.R
import com.ralrotec.base.view.fragment.BaseFragment

/**
 * 订单Tab，布局中嵌入OrderListFragment
 */
class OrderCenterFragment : BaseFragment() {

    override fun setContentView(): Int = R.layout.fragment_order_center

    override fun init() {
    }
}
