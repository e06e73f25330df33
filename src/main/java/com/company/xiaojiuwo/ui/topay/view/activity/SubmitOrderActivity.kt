/*
 * Builds the checkout page from the cart's selected commodities and works out the amount to pay
 * from the goods total, delivery fee, coupon and pickup discount. The fields hold the current
 * choices, and every handler that changes one calls showAmount, which recomputes payAmount from
 * all of them. The cart response sets amount before getCoupons runs, because the coupon queries
 * carry it. commit checks address, range and send time for delivery orders only, then routes to
 * payment with the order id and payAmount and closes this page.
 */
package com.company.xiaojiuwo.ui.topay.view.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.common.manager.RouterManager
import com.company.xiaojiuwo.common.manager.ShopInfoManager
import com.company.xiaojiuwo.ui.address.entity.response.AddressListEntity
import com.company.xiaojiuwo.ui.address.view.activity.AddressListActivity
import com.company.xiaojiuwo.ui.shoppingcar.entity.request.ShoppingCarCountBean
import com.company.xiaojiuwo.ui.shoppingcar.helper.ShoppingCarDataHelper
import com.company.xiaojiuwo.ui.shoppingcar.viewmodel.ShoppingCarViewModel
import com.company.xiaojiuwo.ui.topay.adapter.SubmitOrderCommodityAdapter
import com.company.xiaojiuwo.ui.topay.entity.SendTimeSelectInfo
import com.company.xiaojiuwo.ui.topay.entity.request.AppointmentTimeBean
import com.company.xiaojiuwo.ui.topay.entity.request.CommitOrderBean
import com.company.xiaojiuwo.ui.topay.entity.request.DiscountsSelfGetBean
import com.company.xiaojiuwo.ui.topay.entity.request.OrderCouponBean
import com.company.xiaojiuwo.ui.topay.entity.request.ShopDistanceBean
import com.company.xiaojiuwo.ui.topay.entity.response.AppointmentTimeEntity
import com.company.xiaojiuwo.ui.topay.entity.response.IfHasCouponEntity
import com.company.xiaojiuwo.ui.topay.view.dialog.SendTimeSelectDialog
import com.company.xiaojiuwo.ui.topay.viewmodel.PayViewModel
import com.company.xiaojiuwo.utils.ToastUtils
import com.ralrotec.base.listener.OnConfirmClickListener
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.common.entity.SelectEntity
import com.ralrotec.common.manager.TitleBarManager
import com.ralrotec.common.view.dialog.SelectBottomSheetDialog
import kotlinx.android.synthetic.main.activity_submit_order.*

/**
 * 提交订单：购物车中选中的商品，配送或门店自提、收货地址（超出配送范围不能提交）、送达时间、优惠券、金额
 */
class SubmitOrderActivity : BaseActivity() {

    private val viewModel by lazy { PayViewModel() }
    private val carViewModel by lazy { ShoppingCarViewModel() }
    private val adapter by lazy { SubmitOrderCommodityAdapter() }

    // Chooses which of sendCost and derateAmount enters the total, and which delivery and order
    // type codes commit sends.
    private var isSelfGet = false
    // Null until an address comes back from AddressListActivity; a delivery order cannot be
    // committed while it is null.
    private var address: AddressListEntity.Address? = null
    // Set from the distance check of the last chosen address; true blocks a delivery commit.
    private var isBeyond = false
    // Null until the appointment request succeeds; taps on the send-time row do nothing until
    // then.
    private var appointmentTime: AppointmentTimeEntity? = null
    // The last confirmed choice, handed back to the dialog so it opens with that choice.
    private var sendTimeSelectInfo = SendTimeSelectInfo()
    // Empty until a time is confirmed, and delivery commits require it.
    private var sendTime = ""
    private var sendType = ""
    private var sendCost = 0F
    private var amount = 0F
    private var payAmount = 0F
    private var coupons: List<IfHasCouponEntity.Coupon> = emptyList()
    // Empty until the server accepts a coupon in selectCoupon; commit sends it as it stands.
    private var couponId = ""
    private var couponAmount = 0F
    private var derateAmount = 0F

    override fun setContentView(): Int = R.layout.activity_submit_order

    override fun init() {
        tv_shop_name.text = ShopInfoManager.getShopName()
        tv_shop_address.text = ShopInfoManager.getShopAddress()
        rv_commodity.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rv_commodity.adapter = adapter
        // The page starts in delivery mode, and amounts show as zero until the cart loads.
        setSelfGet(false)
        viewModel.appointmentTime(AppointmentTimeBean()).observe(this, Observer {
            if (it != null && it.success()) appointmentTime = it.data()
        })
        carViewModel.shoppingCarQuery(ShoppingCarCountBean()).observe(this, Observer {
            if (it == null || !it.success()) return@Observer
            val commodity = it.data().commodity
            // The selected cart commodities come first, with the selected entries of
            // fullPresentList appended after them.
            adapter.setNewData(ShoppingCarDataHelper.getSelectCommodityList(commodity.commodityList)
                .apply { addAll(ShoppingCarDataHelper.getSelectManZengCommodityList(commodity.fullPresentList)) })
            amount = it.data().commodityTotal.toFloat()
            showAmount()
            // This runs only after amount is set, because the coupon query carries it.
            getCoupons()
        })
    }

    override fun setListener() {
        super.setListener()
        TitleBarManager.backListener(toolbar) { finish() }
        tv_send.setOnClickListener { setSelfGet(false) }
        tv_self_get.setOnClickListener { setSelfGet(true) }
        // The chosen address comes back through onActivityResult under REQUEST_ADDRESS.
        ll_address.setOnClickListener {
            startActivityForResult(Intent(this, AddressListActivity::class.java).putExtra("isSelect", true), REQUEST_ADDRESS)
        }
        ll_send_time.setOnClickListener {
            val data = appointmentTime ?: return@setOnClickListener
            SendTimeSelectDialog.start(this, data, sendTimeSelectInfo, OnConfirmClickListener {
                sendTimeSelectInfo = it
                sendTime = "${it.date} ${it.time}"
                sendType = it.type ?: ""
                // A null cost counts as no delivery fee.
                sendCost = it.cost?.toFloat() ?: 0F
                tv_send_time.text = if (it.type == "1") "立即送出" else "${it.date} ${it.week} ${it.time}-${it.endTime}"
                showAmount()
            })
        }
        ll_coupon.setOnClickListener {
            // Only useable coupons are offered, with the current one marked; when there are none,
            // no dialog opens.
            val list = coupons.filter { it.useable }.map { SelectEntity(it.activity_id, it.name, it.activity_id == couponId) }
            if (list.isEmpty()) return@setOnClickListener
            // The pick is not applied here; selectCoupon waits for the server to accept it.
            SelectBottomSheetDialog.start(this, "选择优惠券", list, OnConfirmClickListener { selectCoupon(it.id) })
        }
        tv_commit.setOnClickListener { commit() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes and cancelled picks are ignored.
        if (requestCode != REQUEST_ADDRESS || resultCode != Activity.RESULT_OK) return
        val selected = data?.getSerializableExtra("selectedAddress") as AddressListEntity.Address
        address = selected
        tv_address_name.text = "${selected.name}  ${selected.mobile}"
        tv_address.text = selected.address
        // The distance is rechecked for each new address; a failed check leaves isBeyond as it
        // was.
        viewModel.shopDistance(ShopDistanceBean(selected.addressId)).observe(this, Observer {
            if (it == null || !it.success()) return@Observer
            isBeyond = it.data().isBeyond == "1"
            // The text is always filled in but shown only when the address is beyond range.
            tv_address_hint.text = "超出配送范围（距门店${it.data().distance}km）"
            tv_address_hint.visibility = if (isBeyond) View.VISIBLE else View.GONE
        })
    }

    /**
     * 切换配送/门店自提，自提时查询自提优惠
     */
    private fun setSelfGet(selfGet: Boolean) {
        isSelfGet = selfGet
        tv_send.isSelected = !selfGet
        tv_self_get.isSelected = selfGet
        ll_address.visibility = if (selfGet) View.GONE else View.VISIBLE
        ll_send_time.visibility = if (selfGet) View.GONE else View.VISIBLE
        ll_shop.visibility = if (selfGet) View.VISIBLE else View.GONE
        // The total is redrawn at once; a pickup discount arrives later and redraws it again.
        showAmount()
        // Switching to delivery keeps derateAmount, but showAmount ignores it outside pickup mode.
        if (!selfGet) return
        // The discount is queried on every switch to pickup, using the goods amount as it stands
        // at that moment.
        viewModel.discountsSelfGet(DiscountsSelfGetBean(amount.toString())).observe(this, Observer {
            if (it != null && it.success()) {
                derateAmount = it.data().derateAmt.toFloat()
                showAmount()
            }
        })
    }

    private fun getCoupons() {
        // The bean's couponId stays empty, so this asks for the coupon list rather than checking
        // one coupon.
        viewModel.ifHasCoupon(OrderCouponBean(amount.toString())).observe(this, Observer {
            if (it == null || !it.success()) return@Observer
            coupons = it.data().coupons
            val count = coupons.count { coupon -> coupon.useable }
            tv_coupon.text = if (count > 0) "${count}张可用" else "暂无可用优惠券"
        })
    }

    private fun selectCoupon(id: String) {
        viewModel.orderCoupon(OrderCouponBean(amount.toString(), id)).observe(this, Observer {
            // A failed or rejected check keeps the previous coupon and its amount.
            if (it == null || !it.success() || !it.data().coupon) return@Observer
            couponId = id
            couponAmount = it.data().couponAmt.toFloat()
            tv_coupon.text = "-¥${String.format("%.2f", couponAmount)}"
            showAmount()
        })
    }

    // Delivery adds sendCost and pickup subtracts derateAmount, while the coupon applies in both
    // modes and the result never drops below zero. For example, 100 + 5 − 10 = 95 for delivery,
    // 100 − 10 − 3 = 87 for pickup with a discount of 3, and 8 − 10 gives 0.
    private fun showAmount() {
        val send = if (isSelfGet) 0F else sendCost
        val derate = if (isSelfGet) derateAmount else 0F
        payAmount = maxOf(0F, amount + send - couponAmount - derate)
        tv_total_price.text = "商品金额 ¥${String.format("%.2f", amount)}"
        tv_send_cost.text = "配送费 ¥${String.format("%.2f", send)}"
        tv_coupon_amount.text = "优惠券 -¥${String.format("%.2f", couponAmount)}"
        tv_self_discount.text = "自提优惠 -¥${String.format("%.2f", derate)}"
        tv_pay_amount.text = "实付 ¥${String.format("%.2f", payAmount)}"
    }

    private fun commit() {
        // Pickup orders skip all three checks; for delivery, the first check that fails shows its
        // toast.
        if (!isSelfGet) {
            when {
                address == null -> { ToastUtils.showToast("请选择收货地址"); return }
                isBeyond -> { ToastUtils.showToast("收货地址超出配送范围"); return }
                sendTime.isEmpty() -> { ToastUtils.showToast("请选择送达时间"); return }
            }
        }
        loading()
        // type defaults to 2 when the intent has none, and pickup sends deliveryType "7".
        // addressId is empty only when no address was chosen, and sendTime and sendType are sent
        // as they stand.
        viewModel.commitOrder(CommitOrderBean(intent.getIntExtra("type", 2), if (isSelfGet) "7" else "1", address?.addressId ?: "",
            sendTime, sendType, couponId)).observe(this, Observer {
            finishLoading()
            if (it == null || !it.success()) {
                it?.message()?.let { msg -> ToastUtils.showToast(msg) }
                return@Observer
            }
            RouterManager.routerToPayActivity(this, it.data().orderId, if (isSelfGet) "31" else "01", "", payAmount, 90000, true)
            // The page closes after routing, so going back does not return to it.
            finish()
        })
    }

    companion object {
        private const val REQUEST_ADDRESS = 1
    }
}
