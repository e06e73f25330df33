/*
 * Shows the logged-in user's cut-price orders in a paged list filtered by four tabs. One shared
 * CutPriceBean holds the status, page number and user id. The tab listener, pull-to-refresh,
 * load-more and onResume each change that object in place and then call getCutPriceOrderList. That
 * method replaces the list for page 1 and appends for later pages. Row buttons open confirmation
 * dialogs that cancel an order or apply for after-sales through OrderViewModel. On success,
 * autoRefresh reloads the list from page 1.
 */
package com.company.xiaojiuwo.ui.cutpriceorder.view.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.common.manager.RouterManager
import com.company.xiaojiuwo.common.manager.UserInfoManager
import com.company.xiaojiuwo.ui.cutpriceorder.adapter.CutPriceAdapter
import com.company.xiaojiuwo.ui.cutpriceorder.entity.request.CutPriceBean
import com.company.xiaojiuwo.ui.cutpriceorder.entity.response.CutPriceEntity
import com.company.xiaojiuwo.ui.cutpriceorder.viewmodel.CutPriceOrderViewModel
import com.company.xiaojiuwo.ui.order.entity.request.OrderIdBean
import com.company.xiaojiuwo.ui.order.entity.response.OrderDetailEntity
import com.company.xiaojiuwo.ui.order.viewmodel.OrderViewModel
import com.company.xiaojiuwo.utils.ToastUtils
import com.google.android.material.tabs.TabLayout
import com.ralrotec.base.listener.TabLayoutListener
import com.ralrotec.base.network.response.BaseResponse
import com.ralrotec.base.view.fragment.BaseFragment
import com.ralrotec.base.widget.EmptyView
import com.ralrotec.common.view.dialog.CommonDialog
import kotlinx.android.synthetic.main.fragment_cut_price_order_list.*

/**
 * 砍价订单列表
 */
class OrderCutPriceListFragment:BaseFragment() {

    private val viewModel: CutPriceOrderViewModel by lazy {
        viewModel<CutPriceOrderViewModel>()
    }

    private val orderViewModel:OrderViewModel by lazy{
        viewModel<OrderViewModel>()
    }

    // Page count from the last successful response. Its starting value is 0, so a load-more before
    // any data arrives satisfies 0 <= pageNo and reports no more data.
    private var totalPage = 0

    private val adapter by lazy{
        CutPriceAdapter()
    }

    // The single request object reused by every list call. Fields such as state and pageNo must be
    // set before calling getCutPriceOrderList, because the call sends whatever values it currently
    // holds.
    private var data = CutPriceBean()

    override fun setContentView(): Int =R.layout.fragment_cut_price_order_list

    override fun init() {
        rc_cut.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        rc_cut.adapter = adapter
        cut_tab.addTab(cut_tab.newTab().setText("已参加"))
        cut_tab.addTab(cut_tab.newTab().setText("待付款"))
        cut_tab.addTab(cut_tab.newTab().setText("待使用"))
        cut_tab.addTab(cut_tab.newTab().setText("已使用"))
        cut_tab.selectTab(cut_tab.getTabAt(0))
        // Status 1 matches tab 0 under the position + 1 mapping used by the tab listener.
        data.state = 1
    }

    override fun onResume() {
        super.onResume()
        // Resuming always reloads page 1, so the list is replaced rather than appended, for
        // example after returning from a detail screen.
        data.pageNo = 1
        getCutPriceOrderList()
    }

    override fun setListener() {
        super.setListener()

        cut_tab.addOnTabSelectedListener(object : TabLayoutListener() {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                super.onTabSelected(tab)
                // Tab position maps to status as position + 1. For example, "待使用" at position 2
                // gives state 3, and a null tab falls back to state 1.
                data.state = (tab?.position ?: 0) + 1
                data.pageNo = 1
                getCutPriceOrderList()
            }
        })

        cut_refresh.setOnRefreshListener{
            data.pageNo = 1
            getCutPriceOrderList()
        }

        cut_refresh.setOnLoadMoreListener{
            // Example: with totalPage 3 and pageNo 3, no more data is shown. With pageNo 2, pageNo
            // becomes 3 and the next page is fetched.
            if(totalPage <= data.pageNo){
                cut_refresh.finishLoadMoreWithNoMoreData()
                return@setOnLoadMoreListener
            }else {
                data.pageNo += 1
                getCutPriceOrderList()
            }
        }

        adapter.setOnItemClickListener { _, _, position ->
            RouterManager.routerToCutActiveChangeDetailActivity(requireActivity(), adapter.data[position].orderId, "", "", "")
        }

        adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.tv_right -> {
                    //取消订单
                    CommonDialog.start(requireActivity(), "确定取消订单吗?", "确定", "取消", View.OnClickListener {
                        // The order id is read from adapter.data at confirmation time, using the
                        // row position captured when the button was tapped.
                        cancelOrder(adapter.data[position].orderId)
                    })
                }
                R.id.tv_sales-> {
                    //申请售后
                    CommonDialog.start(requireActivity(), "确定申请售后吗?", "确定", "取消", View.OnClickListener {
                        commitReturn(adapter.data[position].orderId)
                    })
                }
                R.id.tv_left -> {
                    // The left button opens the pick-up shop list for this order, passing false as
                    // the third argument.
                    RouterManager.routerToPickUpCodeShopListActivity(
                        requireActivity(), adapter.data[position].orderId, false
                    )
                }

            }
        }
    }

    private fun getCutPriceOrderList() {
        // When logged out, the list is cleared and a "not logged in" empty view is shown without
        // making a request.
        if(!UserInfoManager.isLogin()){
            adapter.data.clear()
            adapter.notifyDataSetChanged()
            adapter.setEmptyView(context?.let { EmptyView(it).setImage(R.mipmap.image_error).setEmptyText("暂未登录") })
            return
        }

        // The user id is read on every call, so a login made after the fragment was created is
        // picked up.
        data.userId = UserInfoManager.getUserId()
        // Each call observes a new LiveData, with the fragment as the lifecycle owner.
        viewModel.activityHelpActivityList(data).observe(
            this,
            object : androidx.lifecycle.Observer<BaseResponse<CutPriceEntity>> {
                override fun onChanged(
                    it: BaseResponse<CutPriceEntity>?
                ) {
                    try {
                        if (it?.success() == true) {

                            totalPage = it.data().totalPage
                            // Page 1 replaces the adapter data. The "no orders" empty view is set
                            // only when that first page comes back empty.
                            if (data.pageNo == 1) {
                                adapter.setNewData(it.data().orders)
                                if (adapter.data.size == 0) {
                                    adapter.setEmptyView(context?.let { EmptyView(it).setImage(R.mipmap.image_error).setEmptyText("暂无订单信息") })
                                }
                            } else {
                                // Later pages are appended. A null orders list throws here and is
                                // caught below, which leaves the existing rows unchanged.
                                adapter.addData(it.data().orders!!)
                            }
                        }else {
                            // Any failed response clears the whole list, whatever page was being
                            // loaded.
                            adapter.data.clear()
                            adapter.notifyDataSetChanged()
                            adapter.setEmptyView(context?.let { EmptyView(it).setImage(R.mipmap.image_error).setEmptyText("暂无订单信息") })
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Both the load-more and refresh indicators are finished after every response,
                    // including after a caught exception, since either action may have started
                    // this call.
                    cut_refresh.finishLoadMore()
                    cut_refresh.finishRefresh()
                }

            }
        )
    }

    /**
     * 取消订单
     */
    private fun cancelOrder(orderId:String) {
        // The loading state is paired with finishLoading, which runs first in the observer
        // callback.
        loading(false)
        orderViewModel.cancelOrder(
            OrderIdBean(orderId)).observe(
            this, object : androidx.lifecycle.Observer<BaseResponse<OrderDetailEntity>> {
                override fun onChanged(
                    it: BaseResponse<OrderDetailEntity>?
                ) {
                    finishLoading()
                    try {
                        // The server message is toasted whether the call succeeded or not.
                        it?.message()?.let { message -> ToastUtils.showToast(message) }
                        if (it?.success() == true) {
                            // After a successful cancel, autoRefresh reloads the list so the
                            // changed order status is shown.
                            cut_refresh.autoRefresh()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

            }
        )
    }

    /**
     * 申请售后
     */
    private fun commitReturn(orderId:String) {
        loading(false)
        orderViewModel.commitReturn(OrderIdBean(orderId)).observe(
            this,
            object : androidx.lifecycle.Observer<BaseResponse<Any>> {
                override fun onChanged(it: BaseResponse<Any>?) {
                    finishLoading()
                    try {
                        it?.message()?.let { message -> ToastUtils.showToast(message) }
                        if (it?.success() == true) {
                            // After a successful after-sales request, the list is refreshed the
                            // same way as after a cancel.
                            cut_refresh.autoRefresh()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

            }
        )

    }
}
