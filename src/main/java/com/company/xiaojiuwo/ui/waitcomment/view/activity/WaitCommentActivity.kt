/*
 * Shows the user's pending and completed evaluations as two tabs that share one RecyclerView,
 * swapping the adapter when the tab changes. Each tab keeps its own page counter and page limit.
 * Resuming the screen, selecting a tab, pull-to-refresh and load-more all pick the pending or
 * completed fetch through currentPosition. Each fetch observes the view model's LiveData, replaces
 * the list for page 1 and appends for later pages, then ends the refresh and load-more spinners
 * and clears the loading state. Taps on rows open product detail, the add-comment form or a
 * comment's detail.
 */
package com.company.xiaojiuwo.ui.waitcomment.view.activity

import android.content.Intent

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.common.manager.RouterManager
import com.company.xiaojiuwo.ui.waitcomment.adapter.HasCommentAdapter
import com.company.xiaojiuwo.ui.waitcomment.adapter.WaitCommentAdapter
import com.company.xiaojiuwo.ui.waitcomment.entity.request.WaitCommentBean
import com.company.xiaojiuwo.ui.waitcomment.viewmodel.WaitCommentModel
import com.google.android.material.tabs.TabLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.ralrotec.base.listener.TabLayoutListener
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.base.widget.EmptyView
import com.ralrotec.common.manager.TitleBarManager
import kotlinx.android.synthetic.main.activity_wait_comment.*

class WaitCommentActivity : BaseActivity() {

    private val viewModel by lazy { WaitCommentModel() }
    private val adapter by lazy { WaitCommentAdapter() }
    private val hasAdapter by lazy { HasCommentAdapter() }
    // 0 selects the pending tab and its adapter and counters; any other tab index selects the
    // completed tab.
    private var currentPosition: Int = 0
    // Pages are 1-based and tracked separately per tab, so switching tabs never mixes the two
    // lists' pagination.
    private var page: Int = 1
    private var completePage: Int = 1
    private var totalPage: Int = 0
    // Stays 0 until the first completed-list response arrives, so load-more stops at once before
    // then.
    private var completeTotalPage: Int = 0
    override fun setContentView(): Int {
        return R.layout.activity_wait_comment
    }

    override fun init() {
        tablayout.addTab(tablayout.newTab().setText("待评价"))
        tablayout.addTab(tablayout.newTab().setText("已评价"))
        rc_comment.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rc_comment.adapter = adapter
    }

    // Reloads page 1 of the current tab every time the screen comes back, so the list reflects a
    // comment just added elsewhere.
    override fun onResume() {
        super.onResume()
        refresh()
    }

    override fun setListener() {
        super.setListener()

        TitleBarManager.backListener(toolbar){
            finish()
        }

        tablayout.addOnTabSelectedListener(object :TabLayoutListener(){
            override fun onTabSelected(tab: TabLayout.Tab?) {
                super.onTabSelected(tab)
                // The `!!` throws if the listener receives a null tab.
                currentPosition = tab?.position!!
                if (currentPosition == 0){
                    rc_comment.adapter = adapter
                    refresh()
                }else{
                    rc_comment.adapter = hasAdapter
                    refresh()
                }
            }
        })

        refresh_comment.setOnRefreshListener(object :OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                if (currentPosition == 0){
                    page = 1
                    getWaitList(page)
                }else{
                    completePage =1
                    getOverEvaluateList(completePage)
                }

            }
        })
        refresh_comment.setOnLoadMoreListener(object :OnLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                if (currentPosition == 0){
                    // Example: with page 2 and totalPage 2, no request is sent and the footer
                    // shows no more data. Because totalPage starts at 0, load-more also stops
                    // before the first response.
                    if (page >= totalPage){
                        refresh_comment.finishLoadMoreWithNoMoreData()
                        return
                    }
                    page++
                    getWaitList(page)
                }else{
                    // The limit compared here is the value stored from the response's count field.
                    if (completePage>=completeTotalPage){
                        refresh_comment.finishLoadMoreWithNoMoreData()
                        return
                    }
                    completePage++
                    getOverEvaluateList(completePage)
                }
            }
        })

        // Inside this lambda, `adapter` is the callback parameter, so the field is reached as
        // this.adapter.
        adapter.setOnItemClickListener { adapter, view, position ->
            RouterManager.routerToProductDetailActivity(this,this.adapter.data[position].commodityId)
        }

        adapter.setOnItemChildClickListener { _, view, position ->
            when(view.id){
                R.id.tv_add_comment -> {
                    // Passes the tapped row's order id, spec, name, product id and photo to the
                    // add-comment screen as extras.
                    startActivity(Intent(this,ToAddCommentActivity::class.java)
                        .putExtra("orderId",adapter.data[position].orderId)
                        .putExtra("spec",adapter.data[position].spec)
                        .putExtra("commodityName",adapter.data[position].commodityName)
                        .putExtra("commodityId",adapter.data[position].commodityId)
                        .putExtra("commodityPhoto",adapter.data[position].commodityPhoto)
                    )
                }
            }
        }
        hasAdapter.setOnItemClickListener { adapter, view, position ->
            startActivity(Intent(this,CommentDetailActivity::class.java).putExtra("evaluateId",hasAdapter.data[position].id))
        }
    }

    private fun refresh(){
        when(currentPosition){
            0 -> {
                page = 1
                // Shows the loading state over ll_content. The observer callback clears it with
                // loadingSuccess, whether or not the request succeeded.
                loading(ll_content)
                getWaitList(page)
            }
            1 -> {
                completePage = 1
                loading(ll_content)
                getOverEvaluateList(completePage)
            }
        }
    }
    private fun getWaitList(pageNumber:Int){
        // Observes with the activity as lifecycle owner, so callbacks stop once the activity is
        // destroyed.
        viewModel.waitComment(WaitCommentBean(pageNo = pageNumber)).observe(this, Observer {
            try {
                if (it != null && it.success()){
                    totalPage = it.data().totalPage
                    // Page 1 replaces the whole list, and any later page is appended after the
                    // existing rows.
                    when(pageNumber){
                        1 -> {
                            adapter.setNewData(it.data().commList)

                            // The empty view is attached only when the first page comes back
                            // empty.
                            if (adapter.data.size == 0){
                                adapter.emptyView = EmptyView(this).setEmptyText("暂无评论内容哦~").setImage(R.mipmap.image_empty)
                            }
                        }
                        else -> {
                            adapter.addData(it.data().commList)
                        }
                    }
                }
            }catch (e: Exception){
                // A failed parse is only logged, so the spinner and loading calls below still run.
                e.printStackTrace()
            }
            // Both finish calls run on every response. They end whichever gesture, refresh or
            // load-more, started the request.
            refresh_comment.finishLoadMore()
            refresh_comment.finishRefresh()
            loadingSuccess(ll_content)
        })
    }

    private fun getOverEvaluateList(pageNumber:Int){
        viewModel.overEvaluateList(WaitCommentBean(pageNo = pageNumber)).observe(this, Observer {
            try {
                if (it != null && it.success()){
                    // Unlike the pending list, the completed list takes its page limit from the
                    // count field.
                    completeTotalPage = it.data().count
                    when(pageNumber){
                        1 -> {
                            hasAdapter.setNewData(it.data().evaluateList)

                            if (hasAdapter.data.size == 0){
                                hasAdapter.emptyView = EmptyView(this).setEmptyText("暂无评论内容哦~").setImage(R.mipmap.image_empty)
                            }
                        }
                        else -> {
                            // Later pages are appended, which keeps the rows loaded so far
                            // visible.
                            hasAdapter.addData(it.data().evaluateList)
                        }
                    }
                }
            }catch (e: Exception){
                e.printStackTrace()
            }
            refresh_comment.finishLoadMore()
            refresh_comment.finishRefresh()
            loadingSuccess(ll_content)
        })
    }
}
