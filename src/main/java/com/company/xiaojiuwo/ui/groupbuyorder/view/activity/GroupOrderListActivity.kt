/*
 * Hosts the group order list screen: it inflates activity_group_order_list and finishes itself
 * when the toolbar back listener fires, while init does nothing.
 */
package com.company.xiaojiuwo.ui.groupbuyorder.view.activity

import com.company.xiaojiuwo.R
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.common.manager.TitleBarManager

class GroupOrderListActivity : BaseActivity() {
    override fun init() {
    }

    override fun setListener() {
        super.setListener()
        TitleBarManager.backListener(findViewById(R.id.toolbar)) {
            finish()
        }
    }

    override fun setContentView(): Int {
        return R.layout.activity_group_order_list
    }
}
