/*
 * Hosts the product evaluation list screen: init reads the "commodityId" intent extra and gives it
 * to the list fragment declared in the layout, and setListener makes the toolbar's back action
 * close the activity.
 */
package com.company.ralrotec.ui.product.view.activity

import android.util.Log
import com.company.ralrotec.R
import com.company.ralrotec.ui.product.view.fragment.ProductEvaluationListFragment
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.common.manager.TitleBarManager

class ProductEvaluationListActivity : BaseActivity() {
    override fun setContentView(): Int = R.layout.activity_product_evaluation_list

    override fun init() {
        val commodityId = intent.getStringExtra("commodityId")
        Log.d("debug", commodityId)
        // The cast expects the layout's R.id.fragment to hold a ProductEvaluationListFragment, so
        // it throws if that view holds anything else.
        val fragment = supportFragmentManager.findFragmentById(R.id.fragment) as ProductEvaluationListFragment
        fragment.commodityId = commodityId


    }

    override fun setListener() {
        super.setListener()
        TitleBarManager.backListener(findViewById(R.id.toolbar)) {
            finish()
        }
    }


}
