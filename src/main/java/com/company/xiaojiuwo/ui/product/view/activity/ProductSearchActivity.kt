/*
 * Runs the in-shop product search screen. On start, one request fills the hot and history keyword
 * grids. A search can come from the keyboard, the search button or a tapped keyword; it hides the
 * keyword area, shows the result grid in a loading state and queries the product list for the
 * current user and shop. Tapping a result routes to product detail by its commodity id.
 */
package com.company.xiaojiuwo.ui.product.view.activity

import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.common.manager.RouterManager
import com.company.xiaojiuwo.common.manager.ShopInfoManager
import com.company.xiaojiuwo.common.manager.UserInfoManager
import com.company.xiaojiuwo.ui.category.adapter.CategoryCommodityAdapter
import com.company.xiaojiuwo.ui.category.entity.request.ProductBean
import com.company.xiaojiuwo.ui.product.adapter.SearchWordAdapter
import com.company.xiaojiuwo.ui.product.viewmodel.ProductViewModel
import com.ralrotec.base.manager.RecyclerViewStatusManager
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.common.manager.TitleBarManager
import kotlinx.android.synthetic.main.activity_product_search.*

/**
 * 商品搜索：热门搜索、历史搜索和本店的搜索结果
 */
class ProductSearchActivity : BaseActivity() {

    private val viewModel by lazy { ProductViewModel() }
    private val hotAdapter by lazy { SearchWordAdapter() }
    private val historyAdapter by lazy { SearchWordAdapter() }
    private val productAdapter by lazy { CategoryCommodityAdapter() }

    override fun setContentView(): Int = R.layout.activity_product_search

    override fun init() {
        rv_hot.layoutManager = GridLayoutManager(this, 3)
        rv_hot.adapter = hotAdapter
        rv_history.layoutManager = GridLayoutManager(this, 3)
        rv_history.adapter = historyAdapter
        rv_product.layoutManager = GridLayoutManager(this, 2)
        rv_product.adapter = productAdapter
        // Only a non-null, successful response fills the grids; otherwise they keep whatever they
        // held.
        viewModel.hotAndHistorySearch().observe(this, Observer {
            if (it != null && it.success()) {
                hotAdapter.setNewData(it.data().hotList.toMutableList())
                historyAdapter.setNewData(it.data().historyList.toMutableList())
            }
        })
    }

    override fun setListener() {
        super.setListener()
        TitleBarManager.backListener(toolbar) { finish() }
        // Returning true consumes only the search action; other IME actions fall through to
        // default handling.
        et_keyword.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(et_keyword.text.toString())
                return@setOnEditorActionListener true
            }
            false
        }
        tv_search.setOnClickListener { search(et_keyword.text.toString()) }
        hotAdapter.setOnItemClickListener { _, _, position -> search(hotAdapter.data[position].seekContent) }
        historyAdapter.setOnItemClickListener { _, _, position -> search(historyAdapter.data[position].seekContent) }
        productAdapter.setOnItemClickListener { _, _, position ->
            RouterManager.routerToProductDetailActivity(this, productAdapter.data[position].commodityId)
        }
    }

    private fun search(keyword: String) {
        // Blank or whitespace-only keywords are ignored, so the keyword grids stay visible.
        if (keyword.isBlank()) {
            return
        }
        // Copies a tapped hot or history word into the box so it shows the searched term; when the
        // text already matches, it is left alone and the user's cursor is not reset.
        if (et_keyword.text.toString() != keyword) {
            et_keyword.setText(keyword)
        }
        ll_words.visibility = View.GONE
        rv_product.visibility = View.VISIBLE
        RecyclerViewStatusManager.showLoading(this, productAdapter)
        // The six leading positional arguments are passed empty; this screen sets only content,
        // userId and storeId.
        val bean = ProductBean("", "", "", "", "", "", content = keyword,
            userId = UserInfoManager.getUserId(), storeId = ShopInfoManager.getShopId())
        // Each search adds another observer to the LiveData returned for that request. A
        // successful but empty list switches the adapter to an empty view, and any other response
        // switches it to an error view.
        viewModel.productList(bean).observe(this, Observer {
            if (it != null && it.success()) {
                productAdapter.setNewData(it.data().commodityList.toMutableList())
                if (productAdapter.data.isEmpty()) {
                    RecyclerViewStatusManager.showEmpty(this, productAdapter, "没有找到相关商品")
                }
            } else {
                RecyclerViewStatusManager.showError(this, productAdapter)
            }
        })
    }
}
