/*
 * Shows the wallet balance and a paged list of recharge or consume records, with type as an index
 * into recordTypes. page and type are shared by onResume, the refresh and load-more listeners and
 * switchType. Page 0 replaces the adapter data and later pages append to it. Switching tabs
 * restyles them, resets the no-more-data state, tells the adapter the type and triggers a refresh.
 * A page with fewer than 10 records ends load-more.
 */
package com.company.xiaojiuwo.ui.mine.view.activity

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.ui.mine.adapter.BalanceRecordAdapter
import com.company.xiaojiuwo.ui.mine.entity.request.BalanceRecordListBean
import com.company.xiaojiuwo.ui.mine.viewmodel.MineViewModel
import com.ralrotec.base.manager.StatusBarManager
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.base.widget.EmptyView
import com.ralrotec.common.manager.TitleBarManager
import kotlinx.android.synthetic.main.activity_balance.*

class BalanceActivity : BaseActivity() {
    // Zero-based index of the last requested page. Load-more raises it before the request, and a
    // failed request sets it back.
    private var page = 0
    // Also indexes recordTypes, so only 0 and 1 are valid.
    private var type = 0// 0,充值记录,1,消费记录
    private var totalPage = 0

    private val viewModel: MineViewModel by lazy { createViewModel() }
    private val adapter: BalanceRecordAdapter by lazy { createAdapter<BalanceRecordAdapter>() }

    override fun setContentView(): Int {
        return R.layout.activity_balance
    }

    override fun initStatusBar() {
        StatusBarManager.setStatusBar(this, R.color.color_35A5FF, false)
    }

    override fun init() {
        rv_record.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rv_record.adapter = adapter
    }

    // Each time the screen resumes, the balance and the first page of the selected type are
    // reloaded.
    override fun onResume() {
        super.onResume()
        balanceInfo()
        page = 0
        // The tab last selected is kept, so coming back to the screen reloads that same tab.
        getWalletRecordList(page, recordTypes[type])
    }

    // Its order must match the indices switchType assigns: 0 maps to "recharge" and 1 to
    // "consume".
    val recordTypes = arrayOf("recharge", "consume")

    override fun setListener() {
        super.setListener()
        TitleBarManager.backListener(toolbar) { finish() }
        ll_balance_recharge.setOnClickListener { switchType(0) }
        ll_balance_consume.setOnClickListener { switchType(1) }

        refresh.setOnRefreshListener {
            // Refresh always restarts from page 0, so its response replaces the list instead of
            // appending.
            page = 0
            getWalletRecordList(page, recordTypes[type])
        }
        refresh.setOnLoadMoreListener {
            // The page is advanced before the request. If it fails, the observer rolls it back,
            // e.g. 2 becomes 3 and then returns to 2.
            page++
            getWalletRecordList(page, recordTypes[type])
        }
    }


    // The chosen tab's icon and text get color_35A5FF and the other tab is greyed, then the type
    // is recorded.
    private fun switchType(type: Int) {
        when (type) {
            0 -> {
                iv_balance_recharge.setImageResource(R.mipmap.icon_balance_recharge_selected)
                tv_balance_recharge.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.color_35A5FF
                    )
                )

                iv_balance_consume.setImageResource(R.mipmap.icon_balance_consume)
                tv_balance_consume.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.color_999999
                    )
                )
            }
            1 -> {
                iv_balance_recharge.setImageResource(R.mipmap.icon_balance_recharge)
                tv_balance_recharge.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.color_999999
                    )
                )

                iv_balance_consume.setImageResource(R.mipmap.icon_balance_consume_selected)
                tv_balance_consume.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.color_35A5FF
                    )
                )
            }
        }
        // The type is stored before autoRefresh, so the following reload asks for recordTypes of
        // the new tab.
        this.type = type
        // Clears the end-of-list state left by the previous tab, so load-more works again.
        refresh.resetNoMoreData()
        adapter.setType(type)
        refresh.autoRefresh()
    }

    /**
     * 获取钱包信息
     */
    private fun balanceInfo() {
        // Refetched on every onResume; a null or failed result leaves the previous text.
        viewModel.balanceInfo()
            .observe(this, Observer {
                try {
                    if (it != null && it.success()) {
                        // Two decimals in the default locale, e.g. 12.5 shows as 12.50.
                        tv_money.text = String.format("%.2f", it.data().balance)
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            })
    }

    /**
     * 记录列表
     */
    private fun getWalletRecordList(
        page: Int,
        type: String
    ) {

        // The observer reads the page parameter, not the field, so the branches below use the page
        // this request asked for.
        viewModel.balanceRecordList(BalanceRecordListBean(type = type, page = page))
            .observe(this, Observer {
                try {
                    if (it != null && it.success()) {
                        // A null data or total_page throws here. The catch then skips the list
                        // update, but the loaders below still finish.
                        totalPage = it.data()!!.total_page!!

                        // The first page replaces the list and shows the empty view when no
                        // records came back.
                        if (page == 0) {
                            adapter.setNewData(it.data()!!.hsts)
                            if (adapter.data.size == 0) {
                                adapter.setEmptyView(
                                    EmptyView(this).setImage(R.mipmap.image_error)
                                        .setEmptyText("暂无记录")
                                )
                            }
                        } else {
                            // Later pages append only a non-null, non-empty list.
                            it.data().hsts?.let { records ->
                                if (records.isNotEmpty()) adapter.addData(records)
                            }
                        }

                        // A page with fewer than 10 records, or none, marks the list complete,
                        // e.g. 7 records on page 2 stop further load-more.
                        if (it.data().hsts?.isNotEmpty() == true) {
                            if (it.data().hsts!!.size < 10) {
                                refresh.finishLoadMoreWithNoMoreData()
                            }
                        } else {
                            refresh.finishLoadMoreWithNoMoreData()
                        }
                    } else if (page > 0) this.page = page - 1
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                // Both finish calls run after every response, whether success, failure or
                // exception, so neither indicator keeps spinning.
                refresh.finishLoadMore()
                refresh.finishRefresh()
            })
    }
}
