/*
 * Lists the products of one discovery activity in a two-column grid. init shows the loading state,
 * requests the commodities for the activityId from the intent, and switches to data, empty or
 * error. Tapping a card opens that product's detail.
 */
package com.company.xiaojiuwo.ui.find.view.activity

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.common.manager.RouterManager
import com.company.xiaojiuwo.ui.category.adapter.CategoryCommodityAdapter
import com.company.xiaojiuwo.ui.home.entity.request.HomeLifeBean
import com.company.xiaojiuwo.ui.home.viewmodel.HomeViewModel
import com.ralrotec.base.manager.RecyclerViewStatusManager
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.common.manager.TitleBarManager
import kotlinx.android.synthetic.main.activity_find_active_list.*

/**
 * 发现活动的商品（extra activityId）
 */
class FindActiveListActivity : BaseActivity() {

    private val viewModel by lazy { HomeViewModel() }
    private val adapter by lazy { CategoryCommodityAdapter() }

    override fun setContentView(): Int = R.layout.activity_find_active_list

    override fun init() {
        rv_commodity.layoutManager = GridLayoutManager(this, 2)
        rv_commodity.adapter = adapter
        // The loading view is shown on the adapter before the request, so the grid is never blank
        // while waiting.
        RecyclerViewStatusManager.showLoading(this, adapter)
        // A missing extra becomes an empty activityId, which is still sent.
        viewModel.commodityList(HomeLifeBean(activityId = intent.getStringExtra("activityId") ?: "")).observe(this, Observer {
            if (it != null && it.success()) {
                // The adapter keeps the list it receives as its data, so a mutable copy is passed
                // rather than the response's list.
                adapter.setNewData(it.data().commodityList.toMutableList())
                // The empty check runs after setNewData, on the data the adapter now holds.
                if (adapter.data.isEmpty()) {
                    RecyclerViewStatusManager.showEmpty(this, adapter)
                }
            } else {
                RecyclerViewStatusManager.showError(this, adapter)
            }
        })
    }

    override fun setListener() {
        super.setListener()
        TitleBarManager.backListener(toolbar) { finish() }
        // The position indexes the adapter's current data, so the id always matches the row that
        // was tapped.
        adapter.setOnItemClickListener { _, _, position ->
            RouterManager.routerToProductDetailActivity(this, adapter.data[position].commodityId)
        }
    }
}
