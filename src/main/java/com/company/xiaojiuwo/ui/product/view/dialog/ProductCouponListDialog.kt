/*
 * Shows a bottom sheet with two coupon sections, product coupons and general coupons, and lets a
 * logged-in user claim them. The object keeps its view models and both adapters for its whole
 * lifetime, so each start call binds the same adapters to freshly inflated RecyclerViews. A tap on
 * an item's tv_acquire view checks login first, then the item's fetch flag, and then calls a
 * private acquire method. That method sends the request through a view model and observes the
 * result with the context as lifecycle owner. On success, the item's flag is cleared and the
 * adapter is redrawn.
 */
package com.company.xiaojiuwo.ui.product.view.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.common.manager.RouterManager
import com.company.xiaojiuwo.common.manager.UserInfoManager
import com.company.xiaojiuwo.ui.coupon.entity.request.CouponAcquireBean
import com.company.xiaojiuwo.ui.coupon.entity.response.CouponListEntity
import com.company.xiaojiuwo.ui.coupon.viewmodel.CouponViewModel
import com.company.xiaojiuwo.ui.product.adapter.ProductCommonCouponAdapter
import com.company.xiaojiuwo.ui.product.adapter.ProductCouponAdapter
import com.company.xiaojiuwo.ui.product.entity.request.CouponCommodityAcquireBean
import com.company.xiaojiuwo.ui.product.entity.response.ProductCouponListEntity
import com.company.xiaojiuwo.ui.product.viewmodel.ProductViewModel
import com.company.xiaojiuwo.utils.ToastUtils
import com.google.android.material.bottomsheet.BottomSheetDialog

object ProductCouponListDialog {
    /**
     * Each view model is created on first use and is then shared by every dialog this object
     * shows.
     */
    private val viewModel by lazy {
        createViewModel<ProductViewModel>()
    }
    private val couponViewModel by lazy {
        createViewModel<CouponViewModel>()
    }
    /**
     * Both adapters outlive any single dialog, and each start call sets their child-click
     * listeners again, so the listeners capture the latest context and commodityId.
     */
    private val adapter by lazy {
        ProductCouponAdapter()
    }
    private val commonAdapter by lazy {
        ProductCommonCouponAdapter()
    }

    fun start(
        context: Context,
        productCouponList: List<ProductCouponListEntity>,
        commodityId: String,
        commonCouponList: List<CouponListEntity.Activity>
    ) {
        // The ?. chains below skip setup for any of the five ids the layout lacks, instead of
        // failing there.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_product_coupon_list, null)
        val close = view?.findViewById<ImageView>(R.id.iv_close)
        val couponRv = view?.findViewById<RecyclerView>(R.id.rv_coupon)
        val couponCommonRv = view?.findViewById<RecyclerView>(R.id.rv_coupon_common)
        val commodityCouponLl= view?.findViewById<LinearLayout>(R.id.ll_commodity_coupon)
        val commonCouponLl = view?.findViewById<LinearLayout>(R.id.ll_common_coupon)
        val dialog = BottomSheetDialog(context, R.style.BottomSheetDialog)
        dialog?.setContentView(view)
        couponRv?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL,false)
        couponRv?.adapter = adapter

        couponCommonRv?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL,false)
        couponCommonRv?.adapter = commonAdapter

        // Only taps on tv_acquire do anything. Position indexes the adapter's current data.
        adapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                position: Int
            ) {
                when (view.id) {
                    R.id.tv_acquire -> {
                        // The login check runs before the fetch flag, so a guest is always sent to
                        // login, even for a coupon that is already claimed.
                        if (!UserInfoManager.isLogin()) {//用户没有登录，跳转到登录界面
                            RouterManager.routerToLoginActivity(context)
                            return
                        }
                        // enable_fetch gates the request, and couponCommodityAcquire sets it to
                        // false on success, so a second tap on the same item sends nothing.
                        if (ProductCouponListDialog.adapter.data[position].enable_fetch) {
                            couponCommodityAcquire(
                                context,
                                commodityId,
                                ProductCouponListDialog.adapter.data[position].activityId,
                                position
                            )
                        }
                    }
                }
            }
        })

        // This mirrors the product-coupon handler but reads user_enable_fetch and activity_id, and
        // its request carries no commodity id.
        commonAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener{
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                position: Int
            ) {
                when(view.id){
                    R.id.tv_acquire->{
                        if (!UserInfoManager.isLogin()){//用户没有登录，跳转到登录界面
                            RouterManager.routerToLoginActivity(context)
                            return
                        }
                        if (commonAdapter.data[position].user_enable_fetch){
                            commonCouponAcquire(context,commonAdapter.data[position].activity_id,position)
                        }
                    }
                }
            }

        })

        // An empty list hides its whole section but does not clear the adapter. For example, after
        // an earlier call with three general coupons, an empty commonCouponList hides
        // ll_common_coupon while commonAdapter still holds those three.
        if (productCouponList?.isNotEmpty()==true){
            adapter.setNewData(productCouponList)
            commodityCouponLl?.visibility = View.VISIBLE
        }else{
            commodityCouponLl?.visibility = View.GONE
        }
        if (commonCouponList?.isNotEmpty()==true){
            commonAdapter.setNewData(commonCouponList)
            commonCouponLl?.visibility = View.VISIBLE
        }else{
            commonCouponLl?.visibility = View.GONE
        }

        close?.setOnClickListener {
            dialog?.dismiss()
        }

        dialog?.show()
    }

    /**
     * The claim result arrives later through the observer. The context must also be a
     * LifecycleOwner for the cast on the observe line to succeed.
     */
    private fun couponCommodityAcquire(
        context: Context,
        commodityId: String,
        activityId: String,
        position: Int
    ) {
        // The coupon is taken at tap time, as the shared adapter may hold another list by the answer.
        val coupon = adapter.data[position]
        val data = viewModel.couponCommodityAcquire(
            CouponCommodityAcquireBean(
                commodityId = commodityId,
                activityId = activityId
            )
        )
        // Only a success result acts: it shows a toast and flips the captured item's flag. A null
        // or failed result changes nothing, and any exception here is printed and dropped.
        data.observe(context as LifecycleOwner, Observer { it ->
            try {
                if (it?.success() == true) {
                    ToastUtils.showToast("领取成功")
                    coupon.enable_fetch = false
                    // A full redraw makes the item's button reflect the cleared flag.
                    adapter.notifyDataSetChanged()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }
    /**
     * This follows the same flow as couponCommodityAcquire, but it goes through couponViewModel
     * and sends only the activity id. The item is read before the request, so the flag change
     * lands on the tapped coupon.
     */
    private fun commonCouponAcquire(context: Context, activityId: String?, position: Int) {
        val coupon = commonAdapter.data[position]
        val data =couponViewModel.couponAcquire(CouponAcquireBean(activityId))
        data.observe(context as LifecycleOwner, Observer { it->
            try {
                if (it?.success() == true){
                    ToastUtils.showToast("领取成功")
                    coupon.user_enable_fetch = false
                    commonAdapter.notifyDataSetChanged()
                }
            }catch (e:Exception){
                e.printStackTrace()
            }
        })
    }
}
