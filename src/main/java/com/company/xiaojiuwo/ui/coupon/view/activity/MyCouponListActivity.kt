/*
 * Shows the user's coupons in a paged list filtered by three tabs, where each tab's number is sent
 * as the coupon type. All loads share one request object, `data`: tab switches and pull-to-refresh
 * reset its `pageNo` to 0, and load-more increments it. `getMyCouponList` fills in the current
 * tab's type and observes the view model result. It replaces the list on page 0, appends on later
 * pages, and records `totalPage`, which later stops load-more. Tapping a row opens its detail
 * screen, and tapping its status view fetches a config that decides where to route before this
 * screen closes.
 */
package com.company.xiaojiuwo.ui.coupon.view.activity

import android.content.Intent
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.common.manager.RouterManager
import com.company.xiaojiuwo.ui.coupon.adapter.MyCouponAdapter
import com.company.xiaojiuwo.ui.coupon.entity.request.CouponConfigBean
import com.company.xiaojiuwo.ui.coupon.entity.request.MyCouponBean
import com.company.xiaojiuwo.ui.coupon.viewmodel.CouponViewModel
import com.company.xiaojiuwo.utils.ToastUtils
import com.google.android.material.tabs.TabLayout
import com.ralrotec.base.manager.RecyclerViewStatusManager
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.common.manager.TitleBarManager
import kotlinx.android.synthetic.main.activity_my_coupon.*

class MyCouponListActivity:BaseActivity() {

    private val viewModel by lazy { CouponViewModel() }
    private val adapter by lazy { MyCouponAdapter() }

    // Each pair is a tab title and the coupon type sent for it. Tab position indexes this list, so
    // the order must match the tabs added in `init`.
    private val tabData = arrayListOf(
        Pair("未使用",0),
        Pair("已使用",1),
        Pair("已过期",2),
    )
    // One request object is reused and mutated for every load, so page and type state is shared by
    // tab switches, refresh and load-more.
    private var data = MyCouponBean(couponType = 4)
    // Holds the page count from the last successful response. It stays 0 until then, so load-more
    // stops at once (0+1>=0).
    private var totalPage = 0
    private var currentTabPostion = 0

    override fun setContentView()= R.layout.activity_my_coupon

    override fun init() {
        rc_coupon.layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rc_coupon.adapter = adapter

        tabData.forEach {
            //向TabLayout中添加默认配置
            tab.addTab(tab.newTab().setText(it.first))
        }
        // Falls back to the first tab when the caller passes no position.
        currentTabPostion = intent.getIntExtra("selectPosition",0)
        tab.selectTab(tab.getTabAt(currentTabPostion))
        getMyCouponList(1)
    }

    override fun setListener() {
        super.setListener()
        TitleBarManager.backListener(toolbar){
            finish()
        }
        tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                currentTabPostion = tab?.position!!
                // Clearing the list and resetting to page 0 makes the new tab's response replace
                // the rows rather than append to them.
                adapter.data.clear()
                data.pageNo=0
                getMyCouponList(2)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })

        refresh.setOnRefreshListener {
            data.pageNo = 0
            getMyCouponList(3)
        }

        refresh.setOnLoadMoreListener {
            // Stops paging once the last of totalPage pages (pageNo counts from 0) is shown, and
            // shows the no-more-data footer instead of requesting.
            if (data.pageNo+1>=totalPage){
                refresh.finishLoadMoreWithNoMoreData()
                return@setOnLoadMoreListener
            }
            // For example, with totalPage 3 and pageNo 1, the check is 2<3, so pageNo becomes 2
            // and loads. On the next scroll 3>=3 shows the footer instead.
            data.pageNo++
            getMyCouponList(4)
        }

        adapter.setOnItemClickListener { _, _, position ->
            //跳转到优惠券详情
            startActivity(Intent(this, MyCouponDetailActivity::class.java).putExtra(
                "couponCode",adapter.data[position].code
            ))
        }

        adapter.setOnItemChildClickListener { _, view, position ->
            when(view.id){
                R.id.status ->{
                    // Passes the row's `activity_id` so the config lookup decides where the coupon
                    // is used.
                    couponConfig(adapter.data[position].activity_id)
                }
            }
        }
    }

    private fun getMyCouponList(loadingType:Int){
        // Only the initial load (1) and tab switch (2) show the list's loading placeholder.
        // Refresh (3) and load-more (4) rely on the refresh widget's own indicator.
        if (loadingType==1||loadingType==2)
            RecyclerViewStatusManager.showLoading(this, adapter)
        // The type is read from the current tab at request time, so it overrides the value the
        // request object was built with.
        data.couponType = tabData[currentTabPostion].second
        // On a failed response for a later page, pageNo is stepped back so the next load-more asks
        // for the same page again.
        viewModel.myCouponList(data).observe(this, Observer { response ->
            if (response != null&&response.success()){
                totalPage = response.data().total_page
                // Page 0 replaces the rows. An empty first page switches the list to the
                // empty-state view with the coupon image.
                if (this.data.pageNo==0){
                    adapter.setNewData(response.data().coupons)
                    if (adapter.data.size==0)
                        RecyclerViewStatusManager.showEmpty(this, adapter, "暂无此类优惠券",R.mipmap.no_coupon)
                }else{
                    adapter.addData(response.data().coupons)
                }
            } else if (this.data.pageNo > 0) this.data.pageNo--
            refresh.finishLoadMore()
            // Both finish calls run whatever the outcome, so the refresh and load-more spinners
            // stop after failures too.
            refresh.finishRefresh()
        })
    }

    private fun couponConfig(activityId:String){
        loading()
        viewModel.couponConfig(CouponConfigBean(activityId)).observe(this, Observer { response ->
            finishLoading()
            try {
                if (response!=null&&response.success()){
                    // A non-empty android config routes by that config, otherwise to the home
                    // screen. Either way the activity then finishes. A failed response only toasts
                    // its message, when there is one, and stays here.
                    if (response.data().android.isNotEmpty()){
                        RouterManager.routerByConfig(this,response.data().android)
                    }else {
                        RouterManager.routerHomeFragment(this)
                    }
                    finish()
                }else{
                    response?.message()?.let {
                        ToastUtils.showToast(it)
                    }
                }
            }catch (e:Exception){
                // Any exception while reading the response falls back to the home screen and
                // closes this one.
                e.printStackTrace()
                RouterManager.routerHomeFragment(this)
                finish()
            }
        })
    }
}
