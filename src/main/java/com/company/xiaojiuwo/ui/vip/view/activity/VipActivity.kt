/*
 * Runs the member center. In init, four independent requests fill in the two plan prices and
 * member state, the rights fragments, the activity list and the birthday coupon button. plans
 * holds the year plan at index 0 and the month plan at index 1, and selectedPlan picks which one
 * vipPay buys. After a successful payment the page reloads the plans and the birthday check, then
 * offers gift activities in a dialog; claiming one fetches a summary that is shown as a toast.
 */
package com.company.xiaojiuwo.ui.vip.view.activity

import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.common.manager.CommonRequestManager
import com.company.xiaojiuwo.common.manager.RouterManager
import com.company.xiaojiuwo.common.manager.ShopInfoManager
import com.company.xiaojiuwo.common.manager.UserInfoManager
import com.company.xiaojiuwo.ui.vip.adapter.VipActivityAdapter
import com.company.xiaojiuwo.ui.vip.entity.request.PaySuccessAcquireBean
import com.company.xiaojiuwo.ui.vip.entity.request.VipActivityBean
import com.company.xiaojiuwo.ui.vip.entity.request.VipBirthdayCouponAcquireBean
import com.company.xiaojiuwo.ui.vip.entity.request.VipBirthdayCouponCheckBean
import com.company.xiaojiuwo.ui.vip.entity.request.VipInfoBean
import com.company.xiaojiuwo.ui.vip.entity.request.VipPayBean
import com.company.xiaojiuwo.ui.vip.entity.request.VipRightBean
import com.company.xiaojiuwo.ui.vip.entity.response.VipInfoEntity
import com.company.xiaojiuwo.ui.vip.view.dialog.VipPaySuccessActivityListDialog
import com.company.xiaojiuwo.ui.vip.view.fragment.VipInterestFragment
import com.company.xiaojiuwo.ui.vip.viewmodel.VipViewModel
import com.company.xiaojiuwo.utils.ToastUtils
import com.ralrotec.base.listener.OnConfirmClickListener
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.common.manager.TitleBarManager
import kotlinx.android.synthetic.main.activity_vip.*

/**
 * 会员中心：会员状态、权益、活动、生日券，开通会员（年费、月费）
 */
class VipActivity : BaseActivity() {
    private val viewModel by lazy { VipViewModel() }
    private val activityAdapter by lazy { VipActivityAdapter() }

    /** 0 年费会员  1 月费会员 */
    private val plans = arrayOfNulls<VipInfoEntity>(2)
    // An index into plans; it starts at the year plan and is read by vipPay.
    private var selectedPlan = 0

    override fun setContentView() = R.layout.activity_vip

    override fun init() {
        rv_vip_activity.layoutManager = LinearLayoutManager(this)
        rv_vip_activity.adapter = activityAdapter
        // The four responses can arrive in any order, and each handler touches only its own views.
        getVipInfo()
        getVipRightList()
        getVipActivityList()
        vipBirthdayCouponCheck()
    }

    override fun setListener() {
        super.setListener()
        TitleBarManager.backListener(toolbar) {
            finish()
        }
        tv_plan_year.setOnClickListener { selectPlan(0) }
        tv_plan_month.setOnClickListener { selectPlan(1) }
        tv_open.setOnClickListener { vipPay() }
        tv_birthday_coupon.setOnClickListener { vipBirthdayCouponAcquire() }
        // Each activity opens whatever its androidUrl routes to through
        // RouterManager.routerByConfig.
        activityAdapter.setOnItemClickListener { _, _, position ->
            RouterManager.routerByConfig(this, activityAdapter.data[position].androidUrl)
        }
    }

    // Only the selection and highlight change; prices are not reloaded.
    private fun selectPlan(position: Int) {
        selectedPlan = position
        tv_plan_year.isSelected = position == 0
        tv_plan_month.isSelected = position == 1
    }

    private fun getVipInfo() {
        // One request is sent per plan type, and each result lands at index vipType.toInt(), "0"
        // at 0 and "1" at 1, so either may arrive first.
        listOf("0", "1").forEach { vipType ->
            viewModel.getVipInfo(VipInfoBean(vipType)).observe(this, Observer {
                if (it != null && it.success()) {
                    plans[vipType.toInt()] = it.data()
                    showVipInfo()
                }
            })
        }
    }

    private fun showVipInfo() {
        // A plan that has not loaded yet leaves its label empty.
        tv_plan_year.text = plans[0]?.let { "${it.vipName} ¥${it.vipPrice}" }
        tv_plan_month.text = plans[1]?.let { "${it.vipName} ¥${it.vipPrice}" }
        // The year plan is checked first, so if both plans are active, the year plan's end date is
        // shown.
        val member = plans.firstOrNull { it?.vipState == "1" }
        tv_vip_state.text = when {
            member != null -> "${member.vipName} 有效期至${member.vipEndDate}"
            // With no active plan, any plan in state "2" shows the expired text; otherwise the
            // not-opened text is shown.
            plans.any { it?.vipState == "2" } -> "会员已过期"
            else -> "未开通会员"
        }
        // Reapplies the highlight after the labels change.
        selectPlan(selectedPlan)
    }

    private fun getVipRightList() {
        viewModel.getVipRightList(VipRightBean()).observe(this, Observer {
            if (it != null && it.success()) {
                // One transaction adds every right. Each right gets a FrameLayout with a generated
                // id, and the layout is added to ll_rights before a fragment is attached to that
                // id.
                val transaction = supportFragmentManager.beginTransaction()
                it.data().forEach { right ->
                    val container = FrameLayout(this).apply { id = View.generateViewId() }
                    ll_rights.addView(container)
                    transaction.add(container.id, VipInterestFragment.newInstance(right))
                }
                // commitAllowingStateLoss does not throw if the response arrives after the
                // activity's state was saved.
                transaction.commitAllowingStateLoss()
            }
        })
    }

    private fun getVipActivityList() {
        viewModel.getVipActivityList(VipActivityBean()).observe(this, Observer {
            if (it != null && it.success()) {
                activityAdapter.setNewData(it.data())
            }
        })
    }

    private fun vipBirthdayCouponCheck() {
        viewModel.vipBirthdayCouponCheck(VipBirthdayCouponCheckBean()).observe(this, Observer {
            // The button shows only for a successful response with birthdayCoupon true; any
            // failure hides it.
            tv_birthday_coupon.visibility = if (it != null && it.success() && it.data().birthdayCoupon) View.VISIBLE else View.GONE
        })
    }

    private fun vipBirthdayCouponAcquire() {
        viewModel.vipBirthdayCouponAcquire(VipBirthdayCouponAcquireBean()).observe(this, Observer {
            if (it != null && it.success()) {
                ToastUtils.showToast("领取成功")
                tv_birthday_coupon.visibility = View.GONE
            } else {
                it?.message()?.let { message -> ToastUtils.showToast(message) }
            }
        })
    }

    /**
     * 开通所选套餐，支付成功后刷新会员信息并选择会员礼包
     */
    private fun vipPay() {
        if (!UserInfoManager.isLogin()) {
            // Guests are sent to login, and no payment starts.
            RouterManager.routerToLoginActivity(this)
            return
        }
        // If the chosen plan has not loaded, the tap does nothing.
        val plan = plans[selectedPlan] ?: return
        loading()
        viewModel.vipUpPay(VipPayBean(vipId = plan.vipId, storeId = ShopInfoManager.getShopId(), refereeId = "")).observe(this, Observer {
            finishLoading()
            if (it == null || !it.success()) {
                it?.message()?.let { message -> ToastUtils.showToast(message) }
                return@Observer
            }
            // Even a successful request counts as paid only with respCode "00"; otherwise respMsg
            // is shown.
            if (it.data().respCode != "00") {
                ToastUtils.showToast(it.data().respMsg)
                return@Observer
            }
            ToastUtils.showToast("开通成功")
            // Refreshes the shared member info, this page's plans and the birthday button, then
            // offers the gift activities.
            CommonRequestManager.getVipInfo(this)
            getVipInfo()
            vipBirthdayCouponCheck()
            getVipPaySuccessActivityList()
        })
    }

    private fun getVipPaySuccessActivityList() {
        viewModel.getVipPaySuccessActivityList().observe(this, Observer {
            // The dialog opens only when there is at least one gift activity.
            if (it != null && it.success() && it.data().isNotEmpty()) {
                VipPaySuccessActivityListDialog.start(this, it.data(), OnConfirmClickListener { activityId ->
                    vipPaySuccessAcquire(activityId)
                })
            }
        })
    }

    private fun vipPaySuccessAcquire(activityId: String) {
        viewModel.vipPaySuccessAcquire(PaySuccessAcquireBean(activityId)).observe(this, Observer {
            if (it != null && it.success()) {
                // The summary is fetched only after the claim succeeds.
                getVipPaySuccessSummary()
            } else {
                it?.message()?.let { message -> ToastUtils.showToast(message) }
            }
        })
    }

    private fun getVipPaySuccessSummary() {
        viewModel.getVipPaySuccessSummary().observe(this, Observer {
            if (it != null && it.success()) {
                ToastUtils.showToast(it.data().summary)
            }
        })
    }
}
