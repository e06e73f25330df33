/*
 * Shows the user's gift card orders as a paged list under three status tabs. One shared request
 * object, data, holds the status and page number. Tab changes and pull-to-refresh reset it to page
 * 1, and load-more advances it until totalPage is reached. getGiftCardList observes the view
 * model's reply and either replaces or appends rows. After every reply it updates the header title
 * and count and stops both refresh animations.
 */
package com.company.xiaojiuwo.ui.mygiftcard.view.fragment

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.common.manager.RouterManager
import com.company.xiaojiuwo.ui.mygiftcard.adapter.MyGiftAdapter
import com.company.xiaojiuwo.ui.mygiftcard.entity.request.MyGiftCardListBean
import com.company.xiaojiuwo.ui.mygiftcard.viewmodel.MyGiftCardViewModel
import com.google.android.material.tabs.TabLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.ralrotec.base.listener.TabLayoutListener
import com.ralrotec.base.view.fragment.BaseFragment
import com.ralrotec.base.widget.EmptyView
import kotlinx.android.synthetic.main.fragment_gift_card_list.*

class MyGiftCardListFragment : BaseFragment() {

    // Page count from the last successful reply. It stays 0 until one arrives.
    var totalPage : Int = 0
    // Listeners change state and pageNo here before each fetch. The starting state "1" matches the
    // first tab.
    var data: MyGiftCardListBean = MyGiftCardListBean(state = "1")
    val viewModel: MyGiftCardViewModel by lazy { MyGiftCardViewModel() }
    val adapter: MyGiftAdapter by lazy { MyGiftAdapter() }

    override fun init() {
        rc_gift.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        rc_gift.adapter = adapter
        gift_tab.addTab(gift_tab.newTab().setText("未使用"))
        gift_tab.addTab(gift_tab.newTab().setText("待取货"))
        gift_tab.addTab(gift_tab.newTab().setText("已使用"))
        gift_tab.selectTab(gift_tab.getTabAt(0))
        getGiftCardList()
    }

    override fun setListener() {
        super.setListener()
        gift_tab.addOnTabSelectedListener(object : TabLayoutListener(){
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Tab positions 0 to 2 map to states "1" to "3", so the third tab requests "3".
                data.state = (tab?.position?.plus(1)).toString()
                // A new tab restarts at page 1, which replaces the current rows.
                data.pageNo = 1
                getGiftCardList()
            }
        })

        gift_refresh.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                data.pageNo = 1
                getGiftCardList()
            }
        })

        gift_refresh.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                // With totalPage 3, a load-more while on page 3 fetches nothing and shows the
                // no-more-data footer.
                if (data.pageNo >= totalPage) {
                    gift_refresh.finishLoadMoreWithNoMoreData()
                    return
                }
                // This is advanced before fetching, and the failure branch steps it back.
                data.pageNo += 1
                getGiftCardList()
            }
        })

        // Only the detail button reacts. The tapped order's ids, state and sender name go to the
        // detail screen.
        adapter.setOnItemChildClickListener{_, view, position ->
            when (view.id) {
                R.id.tv_check_detail -> {
                    RouterManager.routerToMyGiftCardDetailActivity(requireActivity(),
                        adapter.data[position].orderId,
                        adapter.data[position].state,
                        adapter.data[position].sendCardName,
                        adapter.data[position].id)
                }
            }
        }
    }

    private fun getGiftCardList() {
        viewModel.myGiftCardList(data).observe(this, Observer {
            try {
                // A null reply or a false success() is treated as a failure.
                if(it == null || !it?.success()!!){
                    // A failed later page keeps the rows and their header, and is asked for again
                    // by the next load-more.
                    if (data.pageNo > 1) data.pageNo -= 1 else {
                        top_num_info.visibility = View.GONE
                        adapter.setEmptyView(context?.let { ctx -> EmptyView(ctx).setEmptyText("暂无相关礼品卡").setImage(R.mipmap.no_gift_card) })
                    }
                }else{
                    totalPage = it.data().totalPage
                    if(data.pageNo == 1){
                        adapter.setNewData(it.data().orders)
                        // The size is checked after setNewData, so an empty first page hides the
                        // count header and shows the placeholder.
                        if (adapter.data.size == 0){
                            top_num_info.visibility = View.GONE
                            adapter.setEmptyView(context?.let { ctx -> EmptyView(ctx).setEmptyText("暂无相关礼品卡").setImage(R.mipmap.no_gift_card) })
                        }else{
                            top_num_info.visibility = View.VISIBLE
                        }
                    }else{
                        adapter.addData(it.data().orders)
                    }
                }
            }catch (e : Exception){
                // Exceptions are printed and swallowed, so the header and the animation stops
                // below still run.
                e.printStackTrace()
            }
            // The title follows the requested state, not anything in the reply.
            if (data.state == "1"){
                tv_card_info.text = "我的礼品卡"
            }else if (data.state == "2"){
                tv_card_info.text = "待领取的礼品卡"
            }else if (data.state == "3"){
                tv_card_info.text = "已使用的礼品卡"
            }
            // This counts loaded rows, so two loaded pages of 10 show 20.
            tv_num.text = "共${adapter.data.size}张"
            gift_refresh.finishRefresh() // 下拉刷新，收起动画
            gift_refresh.finishLoadMore() // 上拉加载，收起动画
        })
    }
    override fun setContentView(): Int = R.layout.fragment_gift_card_list
}
