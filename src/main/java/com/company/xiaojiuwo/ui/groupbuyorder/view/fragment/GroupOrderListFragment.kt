/*
 * Shows a paged list of group-buy orders, filtered by a status tab, with pull-to-refresh,
 * load-more and per-row actions. Tab selection, pull-to-refresh, load-more and onResume each set
 * the shared page and orderType fields and then call refreshData, which calls getData. The getData
 * observer replaces the adapter data when page is 0 and appends it otherwise, records totalPage,
 * and steps page back after a failed load. Row buttons open confirmation dialogs or route to
 * payment, a pickup-shop list or a mini-program share. A successful cancel or return calls
 * autoRefresh, which reloads the list through the refresh listener.
 */
package com.company.xiaojiuwo.ui.groupbuyorder.view.fragment

import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.common.manager.RouterManager
import com.company.xiaojiuwo.common.manager.UserInfoManager
import com.company.xiaojiuwo.common.manager.platform.wechat.WeChatManager
import com.company.xiaojiuwo.config.H5Config
import com.company.xiaojiuwo.ui.groupbuyorder.adapter.GroupOrderAdapter
import com.company.xiaojiuwo.ui.groupbuyorder.entity.request.GroupOrderListBean
import com.company.xiaojiuwo.ui.groupbuyorder.view.activity.GroupOrderDetailActivity
import com.company.xiaojiuwo.ui.groupbuyorder.viewmodel.GroupOrderViewModel
import com.company.xiaojiuwo.ui.order.entity.request.OrderIdBean
import com.company.xiaojiuwo.ui.order.viewmodel.OrderViewModel
import com.company.xiaojiuwo.utils.ToastUtils
import com.google.android.material.tabs.TabLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.ralrotec.base.listener.TabLayoutListener
import com.ralrotec.base.manager.RecyclerViewStatusManager
import com.ralrotec.base.view.fragment.BaseFragment
import com.ralrotec.common.manager.TitleBarManager
import com.ralrotec.common.view.dialog.CommonDialog

class GroupOrderListFragment : BaseFragment() {

    private val viewModel : GroupOrderViewModel by lazy {
        GroupOrderViewModel()
    }

    private val orderViewModel : OrderViewModel by lazy {
        OrderViewModel()
    }

    /**
     * Click handlers read adapter.data by the clicked position, so row positions must line up with
     * this list.
     */
    internal val adapter : GroupOrderAdapter by lazy {
        GroupOrderAdapter()
    }

    /**
     * page is the zero-based page last requested. totalPage holds the page count from the latest
     * successful response.
     */
    var page = 0
    var totalPage = 0

    override fun init() {
        requireView().findViewById<RecyclerView>(R.id.rc_order).layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.rc_order).adapter = adapter
        // Tabs are added in the same order as orderTypes, so tab position 0 to 3 maps to
        // orderStatus "0" to "3".
        requireView().findViewById<TabLayout>(R.id.order_tab).addTab(requireView().findViewById<TabLayout>(R.id.order_tab).newTab().setText("全部"))
        requireView().findViewById<TabLayout>(R.id.order_tab).addTab(requireView().findViewById<TabLayout>(R.id.order_tab).newTab().setText("拼团中"))
        requireView().findViewById<TabLayout>(R.id.order_tab).addTab(requireView().findViewById<TabLayout>(R.id.order_tab).newTab().setText("待取货"))
        requireView().findViewById<TabLayout>(R.id.order_tab).addTab(requireView().findViewById<TabLayout>(R.id.order_tab).newTab().setText("拼团超时"))
    }

    /**
     * Reloads the first page of the current orderType on every resume, for example after coming
     * back from detail or payment.
     */
    override fun onResume() {
        super.onResume()
        page = 0
        refreshData()
    }

    /**
     * orderType starts as "0", matching the first tab, and is sent to the list request as
     * orderStatus.
     */
    val orderTypes = arrayListOf("0","1","2","3")
    var orderType = orderTypes[0]

    override fun setListener() {
        super.setListener()
        TitleBarManager.backListener(requireView().findViewById(R.id.toolbar)) {
            activity?.finish()
        }

        requireView().findViewById<TabLayout>(R.id.order_tab).addOnTabSelectedListener(object : TabLayoutListener() {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Clearing the rows first keeps the previous tab's orders off screen. Resetting
                // page to 0 makes getData replace the data rather than append to it.
                adapter.data.clear()
                page = 0
                // For example, picking the third tab (position 2) sets orderType to "2".
                orderType = orderTypes[tab?.position!!]
                refreshData()
            }
        })

        // Pull-to-refresh reloads page 0 of the current tab. The existing rows stay until
        // setNewData replaces them.
        requireView().findViewById<SmartRefreshLayout>(R.id.order_refresh).setOnRefreshListener {
            page = 0
            refreshData()
        }

        requireView().findViewById<SmartRefreshLayout>(R.id.order_refresh).setOnLoadMoreListener {
            // totalPage comes from the last successful response and is 0 before any arrives, so
            // load-more stops until the first page has loaded. Pages count from 0.
            if (page + 1 >= totalPage) {
                requireView().findViewById<SmartRefreshLayout>(R.id.order_refresh).finishLoadMoreWithNoMoreData()
            } else {
                page++
                refreshData()
            }
        }

        // Opens the detail screen with the row's orderId under the extra key "orderId".
        adapter.setOnItemClickListener { _, _, position ->
            startActivity(Intent(requireActivity(),GroupOrderDetailActivity::class.java)
                .putExtra("orderId",adapter.data[position].orderId))
        }

        adapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(
                quickAdapter: BaseQuickAdapter<*, *>?,
                view: View,
                i: Int
            ) {
                when(view.id) {
                    R.id.cancel_order -> {
                        // The listener given to the dialog calls cancelOrder with the orderId of
                        // row i.
                        CommonDialog.start(requireActivity(), "确定取消订单吗?", "确定", "取消", View.OnClickListener {
                            cancelOrder(
                                adapter.data[i].orderId
                            )
                        })
                    }
                    R.id.give_back -> {
                        CommonDialog.start(requireActivity(), "确定申请售后吗?", "确定", "取消", View.OnClickListener {
                            commitReturn(
                                adapter.data[i].orderId
                            )
                        })
                    }
                    // Routes to payment with the row's orderId and orderAmount, along with the
                    // fixed "12", "", 9000000 and false arguments.
                    R.id.order_payment -> {
                        RouterManager.routerToPayActivity(requireActivity(),adapter.data[i].orderId,"12","",
                            adapter.data[i].orderAmount,
                            9000000,false)
                    }
                    R.id.more -> {
                        RouterManager.routerToPickUpCodeShopListActivity(requireActivity(),adapter.data[i].orderId,false)
                    }
                    R.id.goods_share_btn -> {
                        // Shares the row's iv_image view, found inside rc_order at position i. The
                        // path is built from the current user id and the row's instanceId.
                        WeChatManager.shareToWeChatMiniProgram(adapter.getViewByPosition(requireView().findViewById(R.id.rc_order),i,R.id.iv_image)!!,
                            H5Config.getGroupPath(UserInfoManager.getUserId(),adapter.data[i].instanceId),"您的好友正在示例商城参与拼团购酒活动，一起拼更优惠！","")
                    }
                }
            }

        })

    }

    /**
     * Always requests 10 items and reads the current orderType and page, so callers must update
     * those fields before calling it.
     */
    fun refreshData() {
        getData(orderType,page,10)
    }

    /**
     * The observer is bound to this fragment's lifecycle. It also reads the page field, not
     * pageNo, when deciding whether to replace or append.
     */
    private fun getData(orderType: String, pageNo: Int, pageSize: Int) {
        viewModel.groupBuyingOrderList(GroupOrderListBean(orderStatus = orderType,
                pageNo = pageNo,
                pageSize = pageSize,
                type = 1)).observe(this, Observer {
            try {
                // On success, totalPage is updated from the response. Page 0 replaces the list and
                // shows the empty status when no rows come back, while any later page is appended.
                if (it != null&&it.success()) {
                    totalPage = it.data().totalPage
                    if (page == 0) {
                        adapter.setNewData(it.data().list)
                        if (adapter.data.size==0) {
                            RecyclerViewStatusManager.showEmpty(activity,adapter)
                        }
                    } else {
                        adapter.addData(it.data().list)
                    }
                } else if (page > 0) page--
                // The refresh and load-more spinners are finished whatever the result.
                requireView().findViewById<SmartRefreshLayout>(R.id.order_refresh).finishRefresh()
                requireView().findViewById<SmartRefreshLayout>(R.id.order_refresh).finishLoadMore()
            } catch (e : Exception) {
                e.printStackTrace()
            }
        })
    }

    /**
     * Shows loading, then hides it as soon as a result arrives. Any server message is shown as a
     * toast, and on success autoRefresh triggers the refresh listener, which reloads page 0.
     */
    internal fun cancelOrder(orderId : String) {
        loading()
        orderViewModel.cancelOrder(OrderIdBean(orderId)).observe(this, Observer {
            finishLoading()
            try {
                it?.message()?.let {
                    ToastUtils.showToast(it)
                }
                if (it!=null&&it.success()) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.order_refresh).autoRefresh()
                }
            } catch (e : Exception) {
                e.printStackTrace()
            }
        })
    }

    /**
     * Follows the same flow as cancelOrder but submits an after-sales return for the order.
     */
    internal fun commitReturn(orderId : String) {
        loading()
        orderViewModel.commitReturn(OrderIdBean(orderId)).observe(this, Observer {
            finishLoading()
            try {
                it?.message()?.let {
                    ToastUtils.showToast(it)
                }
                if (it!=null&&it.success()) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.order_refresh).autoRefresh()
                }
            } catch (e : Exception) {
                e.printStackTrace()
            }
        })
    }

    /**
     * The layout must contain rc_order, order_tab, toolbar and order_refresh, because every lookup
     * goes through requireView.
     */
    override fun setContentView(): Int {
        return R.layout.fragment_group_order_list
    }
}
