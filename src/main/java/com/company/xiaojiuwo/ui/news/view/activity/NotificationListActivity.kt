/*
 * Shows notifications page by page in a pull-to-refresh list. Resume and pull-to-refresh reset the
 * page counter to 0 and reload; load-more asks for the page the counter holds. Each request
 * returns its own LiveData, observed by this activity. Only a successful response changes the
 * adapter data, advances the counter and clears the shared "notification" flag. Every response,
 * good or bad, ends the loading view and both spinners.
 */
package com.company.xiaojiuwo.ui.news.view.activity

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.common.manager.DataSaveManager
import com.company.xiaojiuwo.common.manager.RouterManager
import com.company.xiaojiuwo.ui.news.adapter.NotificationAdapter
import com.company.xiaojiuwo.ui.news.entity.request.NotificationListBean
import com.company.xiaojiuwo.ui.news.viewmodel.NewsViewModel
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.ralrotec.base.manager.RecyclerViewStatusManager
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.common.manager.TitleBarManager

/**
 * 通知列表
 * */
class NotificationListActivity : BaseActivity() {

    /**
     * Zero-based number of the next page to request. After page 0 loads, it holds 1, so load-more
     * sends pageNo "1".
     */
    private var page = 0

    private val viewModel: NewsViewModel by lazy {
        NewsViewModel()
    }

    private val adapter: NotificationAdapter by lazy {
        NotificationAdapter()
    }

    override fun setContentView() = R.layout.activity_notification_list

    override fun init() {
        findViewById<RecyclerView>(R.id.rv_notification).also {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        }
    }

    override fun onResume() {
        super.onResume()
        // Cleared by loadingSuccess in the observer, which runs on every response.
        loading(findViewById(R.id.ll_content))
        // Each resume replaces the list with page 0 rather than keeping appended pages.
        refresh()
    }

    private fun refresh(){
        page = 0
        getNotificationList()
    }

    override fun setListener() {
        super.setListener()

        TitleBarManager.backListener(findViewById(R.id.toolbar)) {
            finish()
        }

        findViewById<SmartRefreshLayout>(R.id.refresh).also {
            it.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    page = 0
                    getNotificationList()
                }

                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    // Does not touch page. After a failed load it stays unchanged, so the same
                    // page is asked for again.
                    getNotificationList()
                }

            })
        }

        adapter.setOnItemChildClickListener { _, _, position ->
            adapter.data[position].apply {
                // Routes using the tapped item's extraParam. Item child clicks come only from
                // views the adapter has registered.
                RouterManager.routerByConfig(this@NotificationListActivity, extraParam)
            }
        }
    }

    /**
     * 获取通知列表
     * */
    private fun getNotificationList(){
        // customerType is fixed at "2". The page is sent as a string. A new LiveData and observer
        // are made per call.
        viewModel.getNotificationList(NotificationListBean(customerType = "2", pageNo= "$page"))
            .observe(this, Observer {
                try {
                    // A null or failed result leaves data and page as they were. Only the spinners
                    // and loading view below are closed.
                    if (it!=null && it.success()){
                        // Clears the flag that NewsActivity reads to show its dot.
                        DataSaveManager.put("notification",false)
                        if (page == 0){
                            adapter.setNewData(it.data().list)
                            if (adapter.data.size == 0){
                                RecyclerViewStatusManager.showEmpty(this,adapter,"暂无消息",R.mipmap.icon_notification_empty)
                            }
                            // A first page with fewer than 10 items is taken as the whole list.
                            // For example, 7 items ends loading at once.
                            if (it.data().list.size<10){
                                findViewById<SmartRefreshLayout>(R.id.refresh)
                                    .finishRefreshWithNoMoreData()
                            }
                        }else{
                            // On later pages, only an empty result marks the end. A short,
                            // non-empty page still allows another load-more.
                            if (it.data().list.isEmpty()){
                                findViewById<SmartRefreshLayout>(R.id.refresh)
                                    .finishRefreshWithNoMoreData()
                            }

                            adapter.addData(it.data().list)
                        }

                        // Advances even after an empty later page, so the counter runs one past
                        // the last page with data.
                        page++
                    }
                }catch (e:Exception){
                    // An exception while applying the data is only printed, so the closing calls
                    // below still run.
                    e.printStackTrace()
                }

                loadingSuccess(findViewById(R.id.ll_content))
                findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh()
                findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMore()
            })
    }
}
