/*
 * Hosts the cut-price order list screen: it supplies the layout resource and makes the toolbar's
 * back action finish the activity, while init does nothing.
 */
package com.company.xiaojiuwo.ui.cutpriceorder.view.activity

import com.company.xiaojiuwo.R
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.common.manager.TitleBarManager

class CutPriceOrderListActivity: BaseActivity() {

    override fun init() {}

    override fun setListener() {
        super.setListener()
        TitleBarManager.backListener(findViewById(R.id.toolbar)){
            finish()
        }
    }

    override fun setContentView(): Int {
        return R.layout.activity_cut_price_order_list
    }
}
