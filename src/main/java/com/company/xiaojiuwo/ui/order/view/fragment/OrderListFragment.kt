/*
 * Shows the signed-in user's orders as a paged list filtered by status tabs, and turns row buttons
 * into delete, cancel, after-sale, pickup-code, pay and tracking actions. A single request object,
 * data, holds the tab state and page number. Tab changes, pull-to-refresh, load-more and onResume
 * each change that object and then call getOrderList. getOrderList watches the view model's
 * LiveData and replaces the rows for page 1 or appends them for later pages. totalPage from the
 * last good response limits load-more. Delete, cancel and after-sale first ask for confirmation,
 * then call the view model, toast the server message and on success start an auto refresh that
 * reloads page 1.
 */
package com.company.xiaojiuwo.ui.order.view.fragment

import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.common.manager.RouterManager
import com.company.xiaojiuwo.common.manager.UserInfoManager
import com.company.xiaojiuwo.ui.order.adapter.OrderAdapter
import com.company.xiaojiuwo.ui.order.entity.request.OrderIdBean
import com.company.xiaojiuwo.ui.order.entity.request.OrderListBean
import com.company.xiaojiuwo.ui.order.entity.response.OrderDetailEntity
import com.company.xiaojiuwo.ui.order.entity.response.OrderListEntity
import com.company.xiaojiuwo.ui.order.view.activity.PickUpCodeActivity
import com.company.xiaojiuwo.ui.order.viewmodel.OrderViewModel
import com.company.xiaojiuwo.utils.ToastUtils
import com.google.android.material.tabs.TabLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.ralrotec.base.listener.TabLayoutListener
import com.ralrotec.base.network.response.BaseResponse
import com.ralrotec.base.view.fragment.BaseFragment
import com.ralrotec.base.widget.EmptyView
import com.ralrotec.common.view.dialog.CommonDialog
import kotlinx.android.synthetic.main.fragment_order_list.*

class OrderListFragment : BaseFragment() {

    // Created on first use; each request method returns LiveData that this fragment observes as
    // lifecycle owner.
    private val viewModel: OrderViewModel by lazy { OrderViewModel() }
    // Its data list is the source for every row lookup by position in the click listeners below.
    internal val adapter: OrderAdapter by lazy { OrderAdapter() }

    // Index shared by the tab list and states; it comes from the intent extra "selectPosition",
    // defaulting to 0.
    private var currentSelectPosition = 0

    // Order must match the seven tabs added in init: tab i sends states[i], so tab 2 sends
    // "waitshipments".
    private val states: ArrayList<String> =
        arrayListOf("all", "unpaid", "waitshipments", "unconfirmed", "completed", "returnOrder", "canceled")
    // Starts at 0 and is overwritten by each successful response; while it is 0, load-more on page
    // 1 sees 1 >= 0 and reports no more data.
    private var totalPage = 0

    // Mutable request shared by all loaders: state picks the status filter, pageNo picks the page,
    // and userId is filled just before sending.
    private var data = OrderListBean()

    override fun setContentView(): Int {
        return R.layout.fragment_order_list
    }

    // Sets up the vertical list and tabs, then fixes the request state directly so the first fetch
    // uses the chosen tab without waiting for the delayed selection.
    override fun init() {
        rc_order.layoutManager =
            LinearLayoutManager(
                activity,
                LinearLayoutManager.VERTICAL,
                false
            )
        rc_order.adapter = adapter
        currentSelectPosition = activity?.intent?.getIntExtra("selectPosition", 0)!!
        order_tab.addTab(order_tab.newTab().setText("全部订单"))
        order_tab.addTab(order_tab.newTab().setText("待付款"))
        order_tab.addTab(order_tab.newTab().setText("待发货"))
        order_tab.addTab(order_tab.newTab().setText("待收货"))
        order_tab.addTab(order_tab.newTab().setText("已完成"))
        order_tab.addTab(order_tab.newTab().setText("售后/退款"))
        order_tab.addTab(order_tab.newTab().setText("已取消"))
        // TabLayout already selects the first tab added, so only a non-zero position changes the
        // selection here; getTabAt returns null for an index past the tabs, and then nothing is
        // selected.
        order_tab.postDelayed(object : Runnable {
            override fun run() {
                val tab = order_tab.getTabAt(currentSelectPosition)
                if (tab != null) {
                    tab.select()
                }
            }
        }, 100)
        data.state = states[currentSelectPosition]
    }

    // Each resume returns to page 1 and refetches; because page 1 replaces the adapter data, pages
    // loaded earlier are dropped.
    override fun onResume() {
        super.onResume()
        data.pageNo = 1
        getOrderList()
    }

    override fun setListener() {
        super.setListener()
        order_tab.addOnTabSelectedListener(object : TabLayoutListener() {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Rows are cleared at once so the previous tab's orders are not shown while the
                // new request is pending; tab?.position!! throws if the callback gets a null tab.
                adapter.data.clear()
                adapter.notifyDataSetChanged()
                data.state = states[tab?.position!!]
                data.pageNo = 1
                getOrderList()
            }
        })
        // Pull-to-refresh keeps the current state and reloads only page 1.
        order_refresh.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                data.pageNo = 1
                getOrderList()
            }
        })
        order_refresh.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // With totalPage 3, pageNo 3 stops with no more data, while pageNo 2 becomes 3 and
                // is fetched; the step back on failure happens in getOrderList.
                if (data.pageNo >= totalPage) order_refresh.finishLoadMoreWithNoMoreData() else {
                    data.pageNo++
                    getOrderList()
                }
            }
        })
        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // Opens the detail screen for the orderId of the row at the clicked position.
                RouterManager.routerToOrderDetailActivity(requireActivity(),this@OrderListFragment.adapter.data[position].orderId)
            }
        })
        // Dispatches on the clicked child's id; ids not listed do nothing. Delete, cancel and
        // after-sale run only from the listener passed to CommonDialog.start, using the position
        // captured when the row was clicked.
        adapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
                when (view.id) {
                    R.id.iv_delete -> CommonDialog.start(
                        requireActivity(),
                        "确定删除订单吗?",
                        "确定",
                        "取消",
                        object : View.OnClickListener {
                            override fun onClick(view: View?) {
                                // The position is passed as well so deleteOrder can remove that
                                // row locally.
                                deleteOrder(this@OrderListFragment.adapter.data[position].orderId, position)
                            }
                        })
                    R.id.tv_cancel -> CommonDialog.start(
                        requireActivity(),
                        "确定取消订单吗?",
                        "确定",
                        "取消",
                        object : View.OnClickListener {
                            override fun onClick(view: View?) {
                                cancelOrder(this@OrderListFragment.adapter.data[position].orderId)
                            }
                        })
                    R.id.tv_applay_return ->
                        CommonDialog.start(requireActivity(),
                            "确定申请售后吗?",
                            "确定",
                            "取消",
                            object : View.OnClickListener {
                                override fun onClick(view: View?) {
                                    commitReturn(this@OrderListFragment.adapter.data[position].orderId)
                                }
                            })
                    // A deliveryType of "7" opens the shop list route with false; any other value
                    // opens PickUpCodeActivity with the orderId extra.
                    R.id.tv_seventh_code -> {
                        if (this@OrderListFragment.adapter.data[position].deliveryType == "7") {
                            //门店自提
                            RouterManager.routerToPickUpCodeShopListActivity(
                                requireActivity(),
                                this@OrderListFragment.adapter.data[position].orderId,
                                false
                            )
                        } else {
                            startActivity(Intent(activity, PickUpCodeActivity::class.java).putExtra(
                                "orderId", this@OrderListFragment.adapter.data[position].orderId
                            ))
                        }
                    }
                    // Both branches pass the same orderId, column7 (or "" when it is null or
                    // empty, since TextUtils.isEmpty accepts null), realTotal as Float, 90000 and
                    // true; only the second argument differs, "31" for deliveryType "7" and "01"
                    // otherwise.
                    R.id.tv_pay -> {
                        if (this@OrderListFragment.adapter.data[position].deliveryType == "7") {
                            //门店自提
                            RouterManager.routerToPayActivity(
                                requireActivity(),
                                this@OrderListFragment.adapter.data[position].orderId,
                                "31",
                                if (!TextUtils.isEmpty(this@OrderListFragment.adapter.data[position].column7)) this@OrderListFragment.adapter.data[position].column7 else "",
                                this@OrderListFragment.adapter.data[position].realTotal.toFloat(),
                                90000,true
                            )
                        } else {
                            RouterManager.routerToPayActivity(
                                requireActivity(),
                                this@OrderListFragment.adapter.data[position].orderId,
                                "01",
                                if (!TextUtils.isEmpty(this@OrderListFragment.adapter.data[position].column7)) this@OrderListFragment.adapter.data[position].column7 else "",
                                this@OrderListFragment.adapter.data[position].realTotal.toFloat(),
                                90000, true)
                        }
                    }
                    R.id.order_track -> {
                        RouterManager.routerToOrderSendTrackActivity(
                            requireActivity(),
                            this@OrderListFragment.adapter.data[position].orderId
                        )
                    }
                }
            }
        })
    }

    // Without a login it clears the rows, shows a "not logged in" empty view and sends no request.
    // Otherwise it stamps userId and sends data; both response branches end the refresh and
    // load-more indicators, so whichever one started the request stops. Exceptions thrown while
    // handling are only printed.
    private fun getOrderList() {
        if (!UserInfoManager.isLogin()) {
            adapter.data.clear()
            adapter.notifyDataSetChanged()
            adapter.emptyView = context?.let { EmptyView(it).setImage(R.mipmap.image_error).setEmptyText("暂未登录") }
            return
        }
        data.userId = UserInfoManager.getUserId()
        viewModel.orderList(data)
            .observe(this,
                Observer<BaseResponse<OrderListEntity>> { response ->
                    try {
                        if (null != response && response.success()) {
                            // Updated before the rows are handled, so the next onLoadMore compares
                            // against the newest page count.
                            totalPage = response.data().totalPage
                            // After a tab switch or refresh, pageNo 1 makes setNewData replace the
                            // list; a load-more to page 2 goes to addData and appends instead. The
                            // empty view is set only when the first page comes back empty.
                            if (data.pageNo == 1) {
                                adapter.setNewData(response.data().orders)
                                if (adapter.data.size == 0) adapter.emptyView = context?.let {
                                    EmptyView(it).setImage(R.mipmap.image_error).setEmptyText("暂无订单信息")
                                }
                            } else {
                                adapter.addData(response.data().orders)
                            }
                            order_refresh.finishRefresh()
                            order_refresh.finishLoadMore()
                        } else {
                            // A failed later page keeps the loaded rows and is asked for again by
                            // the next load-more.
                            if (data.pageNo > 1) data.pageNo-- else {
                                adapter.data.clear()
                                adapter.notifyDataSetChanged()
                                adapter.emptyView = context?.let { EmptyView(it).setImage(R.mipmap.image_error).setEmptyText("暂无订单信息") }
                            }
                            order_refresh.finishRefresh()
                            order_refresh.finishLoadMore()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                })
    }

    /**
     * 删除订单
     *
     */
    internal fun deleteOrder(orderId: String, position: Int) {
        // loading is shown before the call, and finishLoading runs first in the observer so the
        // indicator ends on any response. The server message is toasted on failure as well as
        // success.
        loading(false)
        viewModel.deleteOrder(OrderIdBean(orderId)).observe(this, Observer<BaseResponse<OrderDetailEntity>> { response ->
            finishLoading()
            try {
                if (null != response) response.message()?.let { ToastUtils.showToast(it) }
                if (null != response && response.success()) {
                    // Removing the row gives immediate feedback; autoRefresh then reloads page 1
                    // from the server through the refresh listener.
                    adapter.data.removeAt(position)
                    adapter.notifyDataSetChanged()
                    order_refresh.autoRefresh()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    /**
     * 取消订单
     *
     */
    internal fun cancelOrder(orderId: String) {
        // Nothing is changed locally; the list picks up the new order status only through the page
        // 1 reload started by autoRefresh.
        loading(false)
        viewModel.cancelOrder(OrderIdBean(orderId)).observe(this, Observer<BaseResponse<OrderDetailEntity>> { response ->
            finishLoading()
            try {
                if (null != response) response.message()?.let { ToastUtils.showToast(it) }
                if (null != response && response.success()) {
                    order_refresh.autoRefresh()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    /**
     * 售后
     *
     */
    internal fun commitReturn(orderId: String) {
        // Same flow as cancelOrder; the response is typed Any because only success and message are
        // read.
        loading(false)
        viewModel.commitReturn(OrderIdBean(orderId)).observe(this, Observer<BaseResponse<Any>> { response ->
            finishLoading()
            try {
                if (null != response) response.message()?.let { ToastUtils.showToast(it) }
                if (null != response && response.success()) {
                    order_refresh.autoRefresh()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }
}
