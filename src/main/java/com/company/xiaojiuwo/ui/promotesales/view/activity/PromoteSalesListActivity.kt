/*
 * Shows a paged list of promotion items with a banner above it, but only while the sale is
 * switched on. Each resume resets the page and queries the online activity. If saleInfoState is
 * true, refresh and load-more are enabled and refresh() fetches the banner and the current page
 * together; otherwise an empty page is shown. The page and totalPage fields tie the refresh,
 * load-more and list callbacks together.
 */
package com.company.xiaojiuwo.ui.promotesales.view.activity

import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.common.manager.RouterManager
import com.company.xiaojiuwo.ui.home.adapter.HomeBannerAdapter
import com.company.xiaojiuwo.ui.home.entity.request.BannerBean
import com.company.xiaojiuwo.ui.home.entity.request.OnlineActivityBean
import com.company.xiaojiuwo.ui.home.entity.response.BannerEntity
import com.company.xiaojiuwo.ui.home.viewmodel.HomeViewModel
import com.company.xiaojiuwo.ui.promotesales.adapter.PromoteSalesAdapter
import com.company.xiaojiuwo.ui.promotesales.entity.request.PromoteSalesListBean
import com.company.xiaojiuwo.ui.promotesales.viewmodel.PromoteSalesViewModel
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.ralrotec.base.manager.PageStatusManager
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.base.widget.TitleBar
import com.ralrotec.common.manager.TitleBarManager
import com.youth.banner.Banner

class PromoteSalesListActivity :BaseActivity() {

    private val viewModel: PromoteSalesViewModel by lazy { PromoteSalesViewModel() }
    private val homeViewModel: HomeViewModel by lazy { HomeViewModel() }

    private val adapter: PromoteSalesAdapter by lazy { PromoteSalesAdapter() }

    /**
     * Page number of the next list request, starting at 1; it is rolled back by one when a later
     * page fails.
     */
    private var page = 1
    /**
     * Page count from the last successful list response. It stays 0 until one arrives, so a
     * load-more before then stops at once, since 0 <= page.
     */
    private var totalPage = 0

    override fun setContentView(): Int {
        return R.layout.activity_promote_sales_list
    }

    override fun init() {
        findViewById<RecyclerView>(R.id.rv_flash_sale).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rv_flash_sale).adapter = adapter

        // Shows the loading state over content_layout. loadingSuccess clears it after a list
        // response, or finishLoading does when the sale is off.
        loading(findViewById(R.id.content_layout))
    }

    /**
     * The activity state is re-checked on every resume, so the list reloads from page 1 each time
     * the screen returns.
     */
    override fun onResume() {
        super.onResume()
        page = 1
        getOnlineActivity()
    }


    override fun setListener() {
        super.setListener()

        TitleBarManager.backListener(findViewById<TitleBar>(R.id.toolbar)){
            finish()
        }

        findViewById<SmartRefreshLayout>(R.id.refresh).setOnRefreshListener {
            page = 1
            refresh()
        }

        findViewById<SmartRefreshLayout>(R.id.refresh).setOnLoadMoreListener {
            // Stops paging without a request once the reported total is reached, e.g. totalPage 3
            // and page 3 ends load-more.
            if (totalPage<=page){
                findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMoreWithNoMoreData()
                return@setOnLoadMoreListener
            }
            // The page advances before the request, and getPromoteSalesList undoes this if the
            // response fails.
            page++
            refresh()
        }

        adapter.setOnItemClickListener { _, _, position ->
            RouterManager.routerToPromoteSalesProductDetailActivity(this,adapter.data[position].commodityId ,adapter.data[position])
        }
    }

    /**
     * The banner is reloaded along with the list, so every load-more also re-requests banners.
     */
    private fun refresh(){
        getBannerInfo()
        getPromoteSalesList(page)
    }

    /**
     * 获取营销活动
     * */
    private fun getOnlineActivity() {
        homeViewModel.getOnlineActivity(OnlineActivityBean()).observe(this){
            try{
                // A null or failed response leaves the refresh gestures and the loading view as
                // they are.
                if (it!=null&&it.success()){
                    if (it.data().saleInfoState){
                        findViewById<SmartRefreshLayout>(R.id.refresh).setEnableRefresh(true)
                        findViewById<SmartRefreshLayout>(R.id.refresh).setEnableLoadMore(true)

                        refresh()
                    }else {
                        findViewById<SmartRefreshLayout>(R.id.refresh).setEnableRefresh(false)
                        findViewById<SmartRefreshLayout>(R.id.refresh).setEnableLoadMore(false)

                        // Shows the not-started message in content_layout and ends the loading
                        // view, since no list request follows.
                        PageStatusManager.showEmpty(this,"活动暂未开启",R.mipmap.image_error,findViewById<LinearLayout>(R.id.content_layout))
                        finishLoading()
                    }
                }
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
    }

    private fun getBannerInfo(){
        // The banner is hidden on empty data, on a failed response and on any exception.
        homeViewModel.bannerList(BannerBean("10")).observe(this){
            try{
                if (it!=null&&it.success()){
                    if(it.data().bannerList.isNotEmpty()){
                        setBannerInfo(it.data().bannerList)
                        findViewById<Banner<*, *>>(R.id.banner).visibility = View.VISIBLE
                    }else{
                        findViewById<Banner<*, *>>(R.id.banner).visibility = View.GONE
                    }
                }else{
                    findViewById<Banner<*, *>>(R.id.banner).visibility = View.GONE
                }
            }catch (e:Exception){
                e.printStackTrace()
                findViewById<Banner<*, *>>(R.id.banner).visibility = View.GONE
            }
        }
    }

    private fun setBannerInfo(bannerList: List<BannerEntity>) {
        findViewById<Banner<BannerEntity, HomeBannerAdapter>>(R.id.banner).setAdapter(HomeBannerAdapter(bannerList))
        findViewById<Banner<*, *>>(R.id.banner).start()
    }

    private fun getPromoteSalesList(page:Int) {
        // The lambda captures the requested page, so the checks below use it even if the field has
        // changed since.
        viewModel.getPromoteSalesList(PromoteSalesListBean(page = page)).observe(this){
            try {
                if (it!=null&& it.success()){
                    totalPage = it.data().totalPage
                    // Page 1 replaces the adapter contents, and later pages append, e.g. page 2
                    // adds its commList after the items from page 1.
                    if (page==1){
                        adapter.setNewData(it.data().commList)
                    }else{
                        adapter.addData(it.data().commList)
                    }
                } else if (page > 1) this.page = page - 1
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Runs after success, failure or an exception, so the header, the footer and the
            // loading view are closed after every list response.
            findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh()
            findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMore()
            loadingSuccess(findViewById(R.id.content_layout))
        }
    }
}
