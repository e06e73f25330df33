/*
 * Shows a flash-sale page: a horizontal strip of sale phases, a vertical list of products for the
 * selected phase, a banner and a countdown. Loading is chained: the shop check runs first, then
 * the hot list supplies a starting phaseId, then refresh() loads the banner and the phase list.
 * phaseId and nowTime hold state shared by the callbacks. Tab clicks, onResume and the countdown
 * ending all reload the list for the current phaseId. The server's nowTime, not the device clock,
 * decides each phase's state and its countdown.
 */
package com.company.xiaojiuwo.ui.flashsale.view.activity

import android.text.TextUtils
import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.common.manager.RouterManager
import com.company.xiaojiuwo.ui.flashsale.adapter.FlashSaleAdapter
import com.company.xiaojiuwo.ui.flashsale.adapter.FlashSaleTimeAdapter
import com.company.xiaojiuwo.ui.flashsale.entity.request.FlashSaleActivityHotListBean
import com.company.xiaojiuwo.ui.flashsale.entity.request.FlashSaleActivityListBean
import com.company.xiaojiuwo.ui.flashsale.entity.response.FlashSaleActivityListEntity
import com.company.xiaojiuwo.ui.flashsale.viewmodel.FlashSaleViewModel
import com.company.xiaojiuwo.ui.home.adapter.HomeBannerAdapter
import com.company.xiaojiuwo.ui.home.entity.request.BannerBean
import com.company.xiaojiuwo.ui.home.entity.request.ShopCanUseActivityBean
import com.company.xiaojiuwo.ui.home.entity.response.BannerEntity
import com.company.xiaojiuwo.ui.home.viewmodel.HomeViewModel
import com.ralrotec.base.utils.TimeUtils
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.common.manager.TitleBarManager
import com.ralrotec.common.view.dialog.CommonDialog
import com.youth.banner.Banner
import kotlinx.android.synthetic.main.activity_flash_sale.*

class FlashSaleActivity : BaseActivity() {

    private val viewModel: FlashSaleViewModel by lazy { FlashSaleViewModel() }
    private val homeViewModel: HomeViewModel by lazy { HomeViewModel() }

    private val timeAdapter: FlashSaleTimeAdapter by lazy { FlashSaleTimeAdapter() }
    private val adapter: FlashSaleAdapter by lazy { FlashSaleAdapter() }

    // Stays empty until the hot list answers, so onResume can tell whether a first load has
    // happened yet.
    private var phaseId = ""
    // Server time from the latest list response, passed to the tab and product adapters for time
    // display.
    private var nowTime = ""

    override fun setContentView(): Int {
        return R.layout.activity_flash_sale
    }

    override fun init() {
        // Pull gestures are off, but the layout still gets finishRefresh and finishLoadMore calls
        // after each list response.
        refresh.setEnableRefresh(false)
        refresh.setEnableLoadMore(false)

        rv_flash_sale_time.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rv_flash_sale_time.adapter = timeAdapter

        rv_flash_sale.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rv_flash_sale.adapter = adapter
        // Nothing else is fetched until the shop check answers.
        getShopCanUsedActivity()
    }

    override fun onResume() {
        super.onResume()
        // Skips the first resume after init, because phaseId is still empty and the shop check
        // already shows the loading view.
        if (!TextUtils.isEmpty(phaseId)) {
            loading(content_layout)
            refresh()
        }
    }

    override fun setListener() {
        super.setListener()
        TitleBarManager.backListener(toolbar) {
            finish()
        }
        refresh.setOnRefreshListener {
            refresh()
        }
        // The new phaseId is kept so later refreshes and resumes reload this tab.
        timeAdapter.setOnItemClickListener { _, _, position ->
            phaseId = timeAdapter.data[position].phaseId
            flashSaleActivityList(phaseId)
        }
        adapter.setOnItemClickListener { _, _, position ->
            RouterManager.routerToFlashSaleProductDetailActivity(this, adapter.data[position].activityId,
                adapter.data[position].commodityThumb)
        }
        // When a countdown runs out, reloading moves the phase into its next state using fresh
        // server time.
        cdv.setOnCountdownEndListener {
            refresh()
        }
    }

    private fun initData() {
        loading(content_layout)
        getFlashSaleActivityHotList()
    }

    private fun refresh() {
        //刷新banner
        getBannerInfo()
        flashSaleActivityList(phaseId)
    }

    private fun getBannerInfo() {
        // On failure, an empty list or an exception, the banner is hidden rather than left stale.
        homeViewModel.bannerList(BannerBean("8")).observe(this, Observer {
            try {
                if (it != null && it.success()) {
                    if (it.data().bannerList.isNotEmpty()) {
                        setBannerInfo(it.data().bannerList)
                        banner.visibility = View.VISIBLE
                    } else {
                        banner.visibility = View.GONE
                    }
                } else {
                    banner.visibility = View.GONE
                }
            } catch (e: Exception) {
                e.printStackTrace()
                banner.visibility = View.GONE
            }
        })
    }

    private fun setBannerInfo(data: MutableList<BannerEntity>) {
        val adapter = HomeBannerAdapter(data)
        (banner as Banner<BannerEntity, HomeBannerAdapter>).setAdapter(adapter)
        banner.start()
    }

    private fun getFlashSaleActivityHotList() {
        viewModel.flashSaleActivityHotList(FlashSaleActivityHotListBean()).observe(this, Observer {
            try {
                if (it != null && it.success()) {
                    // The phase from the hot list becomes the initially selected tab.
                    phaseId = it.data().phaseId
                    refresh()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    private fun flashSaleActivityList(phaseId: String) {
        viewModel.flashSaleActivityList(FlashSaleActivityListBean(phaseId = phaseId)).observe(this, Observer {
            try {
                if (it != null && it.success()) {
                    nowTime = it.data().nowTime
                    timeAdapter.setNewData(it.data().phase)
                    timeAdapter.setSelectedId(phaseId, nowTime)
                    timeAdapter.notifyDataSetChanged()
                    // If phaseId is not among the returned phases this is null, so the following
                    // !! throws and the catch below skips the rest of the update.
                    val phase = getSelectedData(phaseId)
                    // A state of 0 counts down to endTime, -1 counts down to beginTime, and any
                    // other value hides the timer.
                    val phaseState = TimeUtils.currentTime(phase!!.beginTime, phase.endTime, nowTime)
                    // Stops any running countdown before a new one may start, so an old timer
                    // cannot fire its end listener after a tab switch.
                    cdv.stop()
                    if (phaseState == 0) {
                        tv_status.text = "抢购中"
                        tv_time_hint.text = "还剩"
                        val residue = TimeUtils.currentTimeResidue(nowTime, phase.endTime)
                        if (residue > 0) {
                            // Adds 1000 to the remaining value, so a residue of 59000 starts the
                            // countdown at 60000.
                            cdv.start(residue + 1000)
                            rl_time.visibility = View.VISIBLE
                        } else {
                            rl_time.visibility = View.GONE
                        }
                    } else if (phaseState == -1) {
                        tv_status.text = "即将开始"
                        tv_time_hint.text = "距离开始"
                        val residue = TimeUtils.currentTimeResidue(nowTime, phase.beginTime)
                        if (residue > 0) {
                            cdv.start(residue + 1000)
                            rl_time.visibility = View.VISIBLE
                        } else {
                            rl_time.visibility = View.GONE
                        }
                    } else {
                        rl_time.visibility = View.GONE
                    }

                    // Falls back to the first tab when the id is not found.
                    val index = getSelectedIndex(phaseId)
                    rv_flash_sale_time.scrollToPosition(index)
                    adapter.setTimeData(phase, it.data().nowTime)
                    adapter.setNewData(it.data().activity)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Runs after every response, even a failed one, so the loading view and refresh
            // indicators are always cleared.
            refresh.finishRefresh()
            refresh.finishLoadMore()
            loadingSuccess(content_layout)
        })
    }

    // Returns the first phase in the tab data with a matching id, or null.
    private fun getSelectedData(phaseId: String): FlashSaleActivityListEntity.Phase? {
        timeAdapter.data.forEach {
            if (it.phaseId == phaseId) {
                return it
            }
        }
        return null
    }

    // Same search as getSelectedData but returns the position, defaulting to 0.
    private fun getSelectedIndex(phaseId: String): Int {
        timeAdapter.data.forEachIndexed { index, phase ->
            if (phase.phaseId == phaseId) {
                return index
            }
        }
        return 0
    }

    private fun getShopCanUsedActivity() {
        loading(content_layout)
        // A true flag loads the page directly, and a false flag shows the notice before loading. A
        // non-success response loads nothing and leaves the loading view showing.
        homeViewModel.getShopCanUsedActivity(ShopCanUseActivityBean()).observe(this, Observer {
            try {
                if (it != null && it.success()) {
                    if (it.data().`2`) {
                        initData()
                    } else {
                        hint()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                hint()
            }
        })
    }

    private fun hint() {
        // Confirming closes the page, but initData still runs so the content loads behind the
        // dialog.
        CommonDialog.start(this, "提示", "本门店暂不参加此活动，请切换至其他门店购买", "确定", "", true, false, View.OnClickListener {
            finish()
        }, null)
        initData()
    }

}
