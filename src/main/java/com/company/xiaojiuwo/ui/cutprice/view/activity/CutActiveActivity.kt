/*
 * Shows cut-price activities as a paged, pull-to-refresh list. On start it first asks
 * HomeViewModel whether this shop can use activity type 1, and loads page 0 either way. When the
 * shop can't, or the check fails, it also shows a dialog whose confirm button closes the screen.
 * Pages come from CutPriceViewModel, and the page and totalPage fields are shared by the refresh
 * and load-more listeners and the response observer. Tapping an item opens the detail screen with
 * that item's activityId and commId.
 */
package com.company.xiaojiuwo.ui.cutprice.view.activity

import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.common.manager.RouterManager
import com.company.xiaojiuwo.ui.cutprice.adapter.CutActiveAdapter
import com.company.xiaojiuwo.ui.cutprice.entity.request.CutActiveBean
import com.company.xiaojiuwo.ui.cutprice.viewmodel.CutPriceViewModel
import com.company.xiaojiuwo.ui.home.entity.request.ShopCanUseActivityBean
import com.company.xiaojiuwo.ui.home.viewmodel.HomeViewModel
import com.ralrotec.base.manager.RecyclerViewStatusManager
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.common.manager.TitleBarManager
import com.ralrotec.common.view.dialog.CommonDialog
import kotlinx.android.synthetic.main.activity_cut_active.*

class CutActiveActivity : BaseActivity() {

    // Index of the last page requested, counted from 0. Refresh resets it, and a failed later page
    // rolls it back.
    private var page=0
    // Stays 0 until a response succeeds, so a load-more before then (0+1>=0) ends paging at once.
    private var totalPage=0
    private val viewModel by lazy {
        CutPriceViewModel()
    }

    private val homeViewModel by lazy {
        HomeViewModel()
    }

    private val adapter by lazy {
        CutActiveAdapter()
    }


    override fun init() {
        rv_cut_active.layoutManager= LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false)
        rv_cut_active.adapter=adapter
        // List loading starts only from this check's callback, never directly from init.
        getShopCanUsedActivity()
    }

    override fun setListener() {
        super.setListener()
        TitleBarManager.backListener(toolbar) {
            finish()
        }

        refresh.setOnRefreshListener {

            // A refresh always refetches from the first page, which replaces the adapter data
            // instead of appending.
            page=0
            getCutActiveList(page)
        }

        refresh.setOnLoadMoreListener {
            // Stops paging once the last of the total_page pages stored from the latest successful
            // response is shown; pages count from 0.
            if (page+1>=totalPage)
                refresh.finishLoadMoreWithNoMoreData()
            else{
                page+=1
                getCutActiveList(page)
            }
        }

        adapter.setOnItemClickListener { _, _, position ->
            RouterManager.routerToCutActiveChangeDetailActivity(this,"",adapter.data[position].activityId,adapter.data[position].commId,"")
        }
    }

    private fun initData(){
        loading(content_layout)
        getCutActiveList(page)
    }

    private fun getCutActiveList(page:Int){
        // The parameter shadows the field, so the observer acts on the page this request was for
        // even if the field changed since.
        viewModel.activityHelpCommList(CutActiveBean(page = page)).observe(this, Observer {

            try {
                // If a later page fails, the field steps back, so a failed page 3 sets page to 2
                // and the next load-more asks for 3 again.
                if (it!=null&&it.success()){
                    totalPage=it.data().total_page
                    // Page 0 replaces the list or shows the empty state; later pages append, even
                    // when empty.
                    if (page==0){
                        if (!it.data().list.isEmpty())
                            adapter.setNewData(it.data().list)
                        else
                            RecyclerViewStatusManager.showEmpty(this,adapter)
                    }else{
                        adapter.addData(it.data().list)
                    }
                } else if (page > 0) this.page = page - 1
            }catch (e:Exception){
                e.printStackTrace()
            }


            // Runs on success, failure and exception alike, so the loading view and both spinners
            // always stop.
            loadingSuccess(content_layout)
            refresh.finishRefresh()
            refresh.finishLoadMore()

        })
    }

    private fun getShopCanUsedActivity(){
        loading(content_layout)
        homeViewModel.getShopCanUsedActivity(ShopCanUseActivityBean(activityType = 1)).observe(this, Observer {
            try {
                if (it!=null&&it.success()){
                    // The response flag named `1` decides whether the list loads without the
                    // dialog.
                    if (it.data().`1`)
                        initData()
                    else hint()
                } else hint()
            }catch (e:Exception){
                e.printStackTrace()
                hint()
            }
        })
    }

    private fun hint(){
        // Confirming closes the activity, and the list still loads behind the dialog.
        CommonDialog.start(this,"提示","本门店暂不参加此活动，请切换至其他门店购买","确定","",true,false,View.OnClickListener {
            finish()
        },null)
        initData()
    }

    override fun setContentView(): Int {
        return R.layout.activity_cut_active
    }
}
