/*
 * Hosts the gift card list layout and finishes the activity when the toolbar's back action fires.
 * It does no setup of its own in init.
 */
package com.company.xiaojiuwo.ui.mygiftcard.view.activity

import com.company.xiaojiuwo.R
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.common.manager.TitleBarManager
import kotlinx.android.synthetic.main.activity_my_gift_card_list.*

class MyGiftCardListActivity : BaseActivity() {

    override fun init() {
    }

    override fun setListener() {
        super.setListener()
        TitleBarManager.backListener(toolbar){
            finish()
        }
    }
    override fun setContentView(): Int = R.layout.activity_my_gift_card_list
}
