/*
 * Lists coupon activities by category and lets a logged-in user claim them. Each tab's position is
 * sent as the list type to CouponViewModel.coupon, and the observed result refills the shared
 * adapter; selecting a tab clears the adapter's list first. Tapping an item opens
 * MyCouponDetailActivity in activity mode. Tapping its state label claims the coupon through
 * couponAcquire, which then clears the item's fetch flag in place.
 */
package com.company.xiaojiuwo.ui.coupon.view.activity

import android.content.Intent
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.common.manager.RouterManager
import com.company.xiaojiuwo.common.manager.UserInfoManager
import com.company.xiaojiuwo.ui.coupon.adapter.CouponAdapter
import com.company.xiaojiuwo.ui.coupon.entity.request.CouponAcquireBean
import com.company.xiaojiuwo.ui.coupon.entity.request.CouponListBean
import com.company.xiaojiuwo.ui.coupon.viewmodel.CouponViewModel
import com.company.xiaojiuwo.utils.ToastUtils
import com.google.android.material.tabs.TabLayout
import com.ralrotec.base.manager.RecyclerViewStatusManager
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.common.manager.TitleBarManager
import kotlinx.android.synthetic.main.activity_coupon_list.*

class CouponListActivity:BaseActivity() {
    private val viewModel by lazy {CouponViewModel()}
    private val adapter by lazy {CouponAdapter()}
    override fun setContentView(): Int {
      return R.layout.activity_coupon_list
    }

    override fun init() {
        rc_coupon.layoutManager=LinearLayoutManager(this, RecyclerView.VERTICAL,false)
        rc_coupon.adapter=adapter
        // Tab order matters: each tab's index, not its title, becomes the type sent with the list
        // request, so reordering these lines changes which category each tab loads.
        tab.addTab(tab.newTab().setText("为您推荐"))
        tab.addTab(tab.newTab().setText("啤酒"))
        tab.addTab(tab.newTab().setText("白酒"))
        tab.addTab(tab.newTab().setText("葡萄酒"))
        tab.addTab(tab.newTab().setText("洋酒"))
        tab.addTab(tab.newTab().setText("饮品"))
        tab.addTab(tab.newTab().setText("清酒"))
        tab.addTab(tab.newTab().setText("茶"))
        tab.addTab(tab.newTab().setText("酒具"))
        tab.getTabAt(0)?.select()
        // The first tab is loaded here directly with type 0; later loads come from the tab
        // listener set in setListener.
        getCouponList(0)

    }

    override fun setListener() {
        super.setListener()
        TitleBarManager.backListener(toolbar){
            finish()
        }
        tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Emptying the adapter's backing list drops the previous tab's coupons before
                // getCouponList shows the loading state for the new request.
                adapter.data.clear()
                tab?.position?.let { getCouponList(it) }
            }
        })
        // Type 1 tells MyCouponDetailActivity to fetch by activity id rather than by coupon code.
        adapter.setOnItemClickListener { _, _, position ->
            startActivity(Intent(this,MyCouponDetailActivity::class.java)
                .putExtra("type",1)
                .putExtra("activityId",adapter.data[position].activity_id))
        }
        adapter.setOnItemChildClickListener { _, view, position ->
            when(view.id){
                R.id.tv_state->{
                    // Guests are sent to login and nothing is requested; for a logged-in user, a
                    // claim is sent only while the item's user_enable_fetch is still true.
                    if (!UserInfoManager.isLogin()){
                        RouterManager.routerToLoginActivity(this)
                        return@setOnItemChildClickListener
                    }
                    if (adapter.data[position].user_enable_fetch){
                        couponAcquire(adapter.data[position].activity_id, position)
                    }
                }
            }
        }
        tv_my_coupon.setOnClickListener {
            RouterManager.routerToMyCouponListActivity(this)
            // Finishing here removes this screen from the back stack once the user moves to their
            // own coupon list.
            finish()
        }
    }

    // Shows the loading state; a successful response replaces it with the list, or with the empty
    // view when the list is null or empty. A response for a tab no longer selected is dropped.
    private fun getCouponList(type:Int) {
        RecyclerViewStatusManager.showLoading(this, adapter)
        viewModel.coupon(CouponListBean(type = type)).observe(this, Observer {
            try {
                if (it != null && type == tab.selectedTabPosition) {
                    if (it.success()) {
                        adapter.setNewData(it.data().activities)
                        if (it.data().activities.isNullOrEmpty()) {
                            RecyclerViewStatusManager.showEmpty(this, adapter)
                        }
                    }
                }
            }catch (e:Exception){
                // Any exception thrown while applying the response is only printed, and the
                // adapter keeps whatever state it had reached.
                e.printStackTrace()
            }
        })
    }

    // Blocks with loading() until the response arrives; finishLoading sits after the try/catch, so
    // it runs for null, failed and throwing responses alike.
    private fun couponAcquire(activityId: String, position: Int) {
        val coupon = adapter.data[position]
        loading()
        viewModel.couponAcquire(CouponAcquireBean(activityId)).observe(this, Observer {
            try {
                if (it != null) {
                    // A failed claim shows no message and leaves the flag as it was, so the user
                    // can tap again.
                    if (it.success()) {
                        ToastUtils.showToast("领取成功")
                        // Uses the coupon taken at tap time, as another tab's list may be shown by
                        // now; clearing the flag stops a second acquire for the same coupon.
                        coupon.user_enable_fetch = false
                        adapter.notifyDataSetChanged()
                    }
                }
            }catch (e:Exception){
                e.printStackTrace()
            }
            finishLoading()
        })
    }
}
