/*
 * Shows a product's reviews in pages of 10, with pull-to-refresh and load-more. Setting
 * commodityId restarts at page 1 and fetches. Refresh resets the page, and load-more advances it
 * until totalPage. A page-1 response replaces the list and any later page appends to it.
 */
package com.company.ralrotec.ui.product.view.fragment

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.company.ralrotec.R
import com.company.xiaojiuwo.ui.product.adapter.ProductDetailEvaluationAdapter
import com.company.xiaojiuwo.ui.product.entity.request.EvaluateListBean
import com.company.xiaojiuwo.ui.product.viewmodel.ProductViewModel
import com.ralrotec.base.manager.RecyclerViewStatusManager
import com.ralrotec.base.view.fragment.BaseFragment
import kotlinx.android.synthetic.main.fragment_product_evaluation_list.*

/**
 * 商品的全部评价，分页加载
 */
class ProductEvaluationListFragment : BaseFragment() {

    // Setting it, even to the same id, fires a new request, and the fetch does nothing while it is
    // null.
    var commodityId: String? = null
        set(value) {
            field = value
            page = 1
            getEvaluateList()
        }

    private val viewModel by lazy { ProductViewModel() }
    private val adapter by lazy { ProductDetailEvaluationAdapter() }
    private var page = 1
    // Taken from each successful response; it is 0 before the first one, so a load-more at that
    // point reports no more data.
    private var totalPage = 0

    override fun setContentView(): Int = R.layout.fragment_product_evaluation_list

    override fun init() {
        rv_evaluation.layoutManager = LinearLayoutManager(activity)
        rv_evaluation.adapter = adapter
    }

    override fun setListener() {
        super.setListener()
        refresh.setOnRefreshListener {
            page = 1
            getEvaluateList()
        }
        refresh.setOnLoadMoreListener {
            // Example: with totalPage 3 and page 3, the footer shows no more data and no request
            // is sent.
            if (page >= totalPage) {
                refresh.finishLoadMoreWithNoMoreData()
            } else {
                page++
                getEvaluateList()
            }
        }
    }

    private fun getEvaluateList() {
        val id = commodityId ?: return
        viewModel.evaluateList(EvaluateListBean(id, page, 10)).observe(this, Observer {
            refresh.finishRefresh()
            refresh.finishLoadMore()
            if (it != null && it.success()) {
                totalPage = it.data().totalPage
                if (page == 1) {
                    // Clears a no-more-data state left by an earlier load-more before the list is
                    // replaced.
                    refresh.resetNoMoreData()
                    adapter.setNewData(it.data().evaluateList.orEmpty().toMutableList())
                } else {
                    adapter.addData(it.data().evaluateList.orEmpty())
                }
                if (adapter.data.isEmpty()) {
                    RecyclerViewStatusManager.showEmpty(requireContext(), adapter, "暂无评价")
                }
            } else if (page == 1) {
                // Failures on later pages keep the rows already shown, and only a first-page
                // failure replaces them with the error view.
                RecyclerViewStatusManager.showError(requireContext(), adapter, it?.message() ?: RecyclerViewStatusManager.ERROR_TEXT_DEFAULT)
            }
        })
    }
}
