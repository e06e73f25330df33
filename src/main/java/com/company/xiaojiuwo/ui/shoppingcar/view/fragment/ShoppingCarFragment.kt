/*
 * Shows the shopping cart screen, with one list of ordinary cart rows and one list of full-gift
 * groups, both driven by network calls through three view models. A refresh first fetches the
 * delivery rule into sendMoney and then queries the cart. The query response is stored in
 * shoppingCarInfo and rendered by setShoppingCarInfo into totals and into discount, VIP and
 * delivery hints. Row actions come from adapter child clicks for ordinary rows and from EventBus
 * LocalEvents for full-gift rows; select, edit and add calls end by reloading the cart. Checkout
 * runs a chain of confirm dialogs (limit price, gift card, purchase limit) before routing to order
 * submission.
 */
package com.company.xiaojiuwo.ui.shoppingcar.view.fragment

import android.text.Html
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.common.manager.CommonRequestManager
import com.company.xiaojiuwo.common.manager.LiveDataManager
import com.company.xiaojiuwo.common.manager.RouterManager
import com.company.xiaojiuwo.common.manager.ShopInfoManager
import com.company.xiaojiuwo.common.manager.UserInfoManager
import com.company.xiaojiuwo.ui.product.entity.BuyInfoEntity
import com.company.xiaojiuwo.ui.product.entity.request.Item
import com.company.xiaojiuwo.ui.product.entity.request.LimitCommNumBean
import com.company.xiaojiuwo.ui.product.entity.request.ProductDetailBean
import com.company.xiaojiuwo.ui.product.view.dialog.ProductDetailNowBuyDialog
import com.company.xiaojiuwo.ui.product.viewmodel.ProductViewModel
import com.company.xiaojiuwo.ui.shoppingcar.adapter.ShoppingCarAdapter
import com.company.xiaojiuwo.ui.shoppingcar.adapter.ShoppingCarDiscountsAdapter
import com.company.xiaojiuwo.ui.shoppingcar.adapter.ShoppingCarManZengAdapter
import com.company.xiaojiuwo.ui.shoppingcar.entity.request.ShoppingCarAddRemoveDeleteBean
import com.company.xiaojiuwo.ui.shoppingcar.entity.request.ShoppingCarCountBean
import com.company.xiaojiuwo.ui.shoppingcar.entity.request.ShoppingCarSelectBean
import com.company.xiaojiuwo.ui.shoppingcar.entity.response.CommodityX
import com.company.xiaojiuwo.ui.shoppingcar.entity.response.NewShopCarListEntity
import com.company.xiaojiuwo.ui.shoppingcar.entity.response.PromotionInfo
import com.company.xiaojiuwo.ui.shoppingcar.helper.ShoppingCarDataHelper
import com.company.xiaojiuwo.ui.shoppingcar.view.dialog.ShoppingCarProductCountEditDialog
import com.company.xiaojiuwo.ui.shoppingcar.viewmodel.ShoppingCarViewModel
import com.company.xiaojiuwo.ui.topay.entity.request.SendInfoBean
import com.company.xiaojiuwo.ui.topay.viewmodel.PayViewModel
import com.company.xiaojiuwo.utils.ToastUtils
import com.ralrotec.base.event.LocalEvent
import com.ralrotec.base.listener.OnConfirmClickListener
import com.ralrotec.base.manager.StatusBarManager
import com.ralrotec.base.network.listener.RequestCompleteListener
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.base.view.fragment.BaseFragment
import com.ralrotec.common.view.dialog.CommonDialog
import kotlinx.android.synthetic.main.fragment_shopping_car.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 购物车
 */


class ShoppingCarFragment : BaseFragment() {
    /**
     * Each view model is created directly on first use, and the lazy delegate keeps that one
     * instance for the fragment's lifetime.
     */
    private val viewModel: ShoppingCarViewModel by lazy { ShoppingCarViewModel() }
    private val productViewModel: ProductViewModel by lazy { ProductViewModel() }
    private val payViewModel: PayViewModel by lazy { PayViewModel() }
    /**
     * Holds the ordinary cart rows; its data list is read and patched in place by the click
     * handlers and by shoppingCarEdit.
     */
    internal val adapter: ShoppingCarAdapter by lazy { ShoppingCarAdapter() }
    /**
     * Holds the full-gift groups; each element exposes a fulllist of rows that take part in
     * select-all and checkout.
     */
    private val manzengAdapter: ShoppingCarManZengAdapter by lazy { ShoppingCarManZengAdapter() }
    /**
     * Assigned only in the success branch of getShoppingCarList, immediately before
     * setShoppingCarInfo reads it.
     */
    private lateinit var shoppingCarInfo: NewShopCarListEntity

    /**
     * Toggled before each select-all request; setShoppingCarInfo resets it from the current
     * selection so that the next tap does the right thing.
     */
    private var isAllClick = false
    /**
     * Delivery threshold from getSendInfo, compared with the cart total to decide whether the
     * delivery hint is shown; it stays 0 until that call succeeds.
     */
    private var sendMoney = 0F

    override fun setContentView(): Int {
        return R.layout.fragment_shopping_car
    }

    override fun init() {
        // EventBus throws when a subscriber registers twice, so registration is checked first; it
        // is paired with the unregister in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault()
            .register(this)
        rv_shopping_car.layoutManager = LinearLayoutManager(
            activity,
            LinearLayoutManager.VERTICAL, false
        )
        rv_shopping_car.adapter = adapter
        rc_shopping_car_top.layoutManager = LinearLayoutManager(
            activity,
            LinearLayoutManager.VERTICAL, false
        )
        rc_shopping_car_top.adapter = manzengAdapter
    }


    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here stops onManZengEvent from running against a destroyed view.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault()
            .unregister(this)
    }

    override fun initStatusBar() {
        StatusBarManager.setStatusBar(requireActivity(), R.color.white, true)
    }

    /**
     * The cart reloads every time the fragment resumes, so changes made on other screens appear.
     */
    override fun onResume() {
        super.onResume()
        refresh()
    }

    /**
     * When the fragment is shown again through show/hide it reloads, and when hidden it closes the
     * discount detail panel so the panel is not left open on return.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            //刷新数据
            refresh()
        } else {
            setDiscountsVisibility(false)
        }
    }

    override fun onPause() {
        super.onPause()
        // The discount panel is collapsed whenever the fragment leaves the foreground.
        setDiscountsVisibility(false)
    }

    /**
     * For a logged-in user the cart list is loaded only after getSendInfo succeeds, so sendMoney
     * is already set when the delivery hint is computed; otherwise the empty view is shown.
     */
    fun refresh() {
        if (UserInfoManager.isLogin()) {
            getSendInfo()
        } else {
            switchContentView(2)
        }
    }

    override fun setListener() {
        super.setListener()
        iv_send_hint_close.setOnClickListener {
            rl_send_hint.visibility = View.GONE
        }
        tv_button.setOnClickListener {
            RouterManager.routerHomeFragment(requireActivity())
        }
        // Select-all sends one request with the cart ids of every ordinary row and every full-gift
        // row, then reloads through shoppingCarSelect.
        ll_select_all.setOnClickListener {
            setDiscountsVisibility(false)
            isAllClick = !isAllClick
            val cartIds = ArrayList<String?>()
            adapter.data.forEach {
                cartIds.add(it.shoppingCartId)
            }
            for (fullPresent in manzengAdapter.data) {
                for (commodity in fullPresent.fulllist) {
                    cartIds.add(commodity.shoppingCartId)
                }
            }
            // For example, ids a, b and c become "a,b,c"; a null id is joined as the text "null".
            val shoppingCartIds = cartIds.joinToString(separator = ",")
            // Trace: with nothing selected, setShoppingCarInfo sets isAllClick to true, the toggle
            // makes it false, and "1" is sent. "1" is the same code the row toggle sends for an
            // unselected row.
            if (isAllClick) {
                shoppingCarSelect(shoppingCartIds, "2")
            } else {
                shoppingCarSelect(shoppingCartIds, "1")
            }
        }
        tv_pay.setOnClickListener {
            setDiscountsVisibility(false)

            // Checkout gathers the selected rows from both adapters and stops with a toast when
            // neither list has any.
            val selectCommodityList = ShoppingCarDataHelper.getSelectCommodityList(adapter.data)
            val selectManZengCommodityList =
                ShoppingCarDataHelper.getSelectManZengCommodityList(manzengAdapter.data)
            if (selectCommodityList.isEmpty() && selectManZengCommodityList.isEmpty()) {
                ToastUtils.showToast("您还没有选择产品")
                return@setOnClickListener
            }
            // Starts the checkout chain: limit-price warning, then gift-card prompt, then the
            // purchase-limit request in checkLimit.
            checkPreferentialPriceLimit(selectCommodityList, selectManZengCommodityList)
        }
        adapter.setOnItemClickListener { _, _, position ->
            RouterManager.routerToProductDetailActivity(
                requireActivity(),
                adapter.data[position].commodityId
            )
        }
        adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                // Deletion is sent as an edit with number "0", which shoppingCarEdit treats as
                // removal of the row at position.
                R.id.iv_delete -> {
                    //删除
                    CommonDialog.start(
                        requireActivity(), "提示", "确定放弃购买该产品吗?", "确定", "取消",
                        View.OnClickListener {
                            // The non-null assertion throws if the row has no commoditySize, and
                            // then no request is sent.
                            val commoditySize = adapter.data[position].commoditySize!!
                            shoppingCarEdit(
                                adapter.data[position].shoppingCartId,
                                commoditySize,
                                "0", "", adapter.data[position].returnMoneyUserId, position, true
                            )
                        })
                }
                R.id.iv_is_select -> {
                    //选中
                    if (adapter.data[position].qty.toInt() <= 0) {
                        ToastUtils.showToast("库存不足")
                        return@setOnItemChildClickListener
                    }
                    if (adapter.data[position].isSelect == "1") {
                        shoppingCarSelect(adapter.data[position].shoppingCartId, "2")
                    } else {
                        // Selecting requires stock to cover the chosen count, e.g. qty 2 with
                        // commodityNumber 3 shows the toast, while deselecting has no such check.
                        if (adapter.data[position].qty.toInt() < adapter.data[position].commodityNumber.toInt()) {
                            ToastUtils.showToast("库存不足")
                            return@setOnItemChildClickListener
                        }
                        shoppingCarSelect(adapter.data[position].shoppingCartId, "1")
                    }
                }
                // A decrement is refused when stock is gone or the count is already 1, so the
                // quantity never drops below 1 through this button.
                R.id.tv_minus -> {
                    val count = adapter.data[position].commodityNumber.toInt()
                    if (adapter.data[position].qty.toInt() <= 0) {
                        ToastUtils.showToast("库存不足")
                        return@setOnItemChildClickListener
                    }
                    if (count <= 1) {
                        ToastUtils.showToast("购买数量最小为1")
                        return@setOnItemChildClickListener
                    }
                    val commoditySize = adapter.data[position].commoditySize!!
                    // An empty number with type "2" asks the server to subtract one;
                    // shoppingCarEdit mirrors this locally before reloading.
                    shoppingCarEdit(
                        adapter.data[position].shoppingCartId,
                        commoditySize,
                        "", "2", adapter.data[position].returnMoneyUserId, position, true
                    )
                }
                // Opens the product detail dialog so the count and ice amount can be chosen again;
                // the result is re-added through addToShoppingCar.
                R.id.ll_ice_count -> {
                    //冰量选择
                    getProductDetailInfo(adapter.data[position])
                }
                R.id.tv_plus -> {
                    // The count is capped at stock: with qty 5 and commodityNumber 5 the toast
                    // shows and nothing is sent.
                    if (adapter.data[position].commodityNumber.toInt() >= adapter.data[position].qty.toInt()) {
                        ToastUtils.showToast("您最多只能购买${adapter.data[position].qty}产品")
                        return@setOnItemChildClickListener
                    }
                    val commoditySize = adapter.data[position].commoditySize!!
                    // An empty number with type "1" asks the server to add one.
                    shoppingCarEdit(
                        adapter.data[position].shoppingCartId,
                        commoditySize,
                        "", "1", adapter.data[position].returnMoneyUserId, position, true
                    )
                }

                // The dialog returns an absolute count, which is sent as number with an empty
                // type, so shoppingCarEdit replaces the count instead of stepping it.
                R.id.tv_count -> {
                    //数量编辑
                    ShoppingCarProductCountEditDialog.start(requireActivity(),
                        adapter.data[position], object : OnConfirmClickListener<Int> {
                            override fun onConfirmClick(count: Int) {
                                val commoditySize = adapter.data[position].commoditySize!!
                                shoppingCarEdit(
                                    adapter.data[position].shoppingCartId,
                                    commoditySize,
                                    count.toString(), "", adapter.data[position].returnMoneyUserId,
                                    position, true
                                )
                            }
                        })
                }
            }
        }
        tv_discounts_detail.setOnClickListener {
            // Toggles the discount detail panel: it opens when currently GONE and closes
            // otherwise.
            setDiscountsVisibility(layout_shopping_car_discounts.visibility == View.GONE)
        }
        tv_vip_open.setOnClickListener {
            RouterManager.routerToVipActivity(requireActivity())
        }
    }

    /**
     * Receives row actions for full-gift rows and cart-wide signals on the main thread; the
     * status_type string picks the action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onManZengEvent(event: LocalEvent<Any>) {
        // Shows the empty view only when both lists are already empty, so a non-empty cart is not
        // hidden by this signal.
        if (event.status_type == "event_shopping_car_set_empty") {
            if (adapter.data.size == 0 && manzengAdapter.data.size == 0) {
                switchContentView(2)
            }
            return
        }

        // This is the event that follows a successful full-gift edit; it reloads the cart and the
        // badge count.
        if (event.status_type == "event_shopping_car_refresh") {
            refreshData()
            return
        }

        // Every other status is read as a full-gift row in data and its adapter position in data2;
        // those casts throw if the event carries other types.
        val data = event.data as CommodityX
        val clickPosition = event.data2 as Int
        when (event.status_type) {
            "event_shopping_car_delete" -> {
                CommonDialog.start(
                    requireActivity(), "提示", "确定放弃购买该产品吗?", "确定", "取消",
                    View.OnClickListener {
                        val commoditySize = data.commoditySize!!
                        // Full-gift edits go through manZengShoppingCarEdit, which patches
                        // manzengAdapter in place instead of reloading the list.
                        manZengShoppingCarEdit(
                            data.shoppingCartId,
                            commoditySize,
                            "0", "", data.returnMoneyUserId, clickPosition, true
                        )
                    })
            }
            "event_shopping_car_minus" -> {
                // Mirrors the ordinary minus button: no stock or a count of 1 stops the request.
                val count = data.commodityNumber.toInt()
                if (data.qty.toInt() <= 0) {
                    ToastUtils.showToast("库存不足")
                    return
                }
                if (count <= 1) {
                    ToastUtils.showToast("购买数量最小为1")
                    return
                }
                val commoditySize = data.commoditySize!!
                manZengShoppingCarEdit(
                    data.shoppingCartId, commoditySize,
                    "", "2", data.returnMoneyUserId, clickPosition, true
                )
            }
            "event_shopping_car_select" -> {
                if (data.qty.toInt() <= 0) {
                    ToastUtils.showToast("库存不足")
                    return
                }
                // Full-gift selection uses the same select request as ordinary rows, so it ends in
                // a full cart reload instead of an in-place patch.
                if (data.isSelect == "1") {
                    shoppingCarSelect(data.shoppingCartId, "2")
                } else {
                    if (data.qty.toInt() < data.commodityNumber.toInt()) {
                        ToastUtils.showToast("库存不足")
                        return
                    }
                    shoppingCarSelect(data.shoppingCartId, "1")
                }
            }
            "event_shopping_car_plus" -> {
                // Same stock cap as the ordinary plus button: commodityNumber must stay below qty.
                if (data.commodityNumber.toInt() >= data.qty.toInt()) {
                        ToastUtils.showToast("您最多只能购买${data.qty}产品")
                        return
                    }
                    val commoditySize = data.commoditySize!!
                    manZengShoppingCarEdit(
                        data.shoppingCartId,
                        commoditySize,
                        "", "1", data.returnMoneyUserId, clickPosition, true
                    )
            }
            "event_shopping_car_count_edit" -> {
                // The absolute count from the dialog goes to manZengShoppingCarEdit with an empty
                // type, in the same way as the ordinary count edit.
                ShoppingCarProductCountEditDialog.start(requireActivity(),
                    data, object : OnConfirmClickListener<Int> {
                        override fun onConfirmClick(count: Int) {
                            val commoditySize = data.commoditySize!!
                            manZengShoppingCarEdit(
                                data.shoppingCartId, commoditySize, count.toString(), "",
                                data.returnMoneyUserId, clickPosition, true
                            )
                        }
                    })

            }
            "event_shopping_car_ice" -> {
                // Ice selection for full-gift rows reuses the ordinary product detail flow.
                getProductDetailInfo(data)
            }
        }
    }


    /**
     * 查询购物车
     */
    private fun getShoppingCarList(loadType: Int) {
        // loadType 1 shows a loader over ll_content (first load from refresh), 2 shows the general
        // loader (reloads after actions); any other value shows none.
        when (loadType) {
            1 -> {
                loading(ll_content)
            }
            2 -> {
                loading()
            }
        }
        // A new query is observed on each call; the response renders the cart on success and shows
        // the empty view on failure.
        viewModel.shoppingCarQuery(ShoppingCarCountBean()).observe(this,
            Observer { response ->
                try {
                    // A null response or a failed response both lead to the empty view.
                    if (response != null && response.success()) {
                        shoppingCarInfo = response.data()
                        setShoppingCarInfo()
                    } else {
                        switchContentView(2)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The cart badge total is requested after every query, whether it succeeded or
                // not.
                CommonRequestManager.getShoppingCarTotalCount(requireActivity() as BaseActivity)
                // Closes the same kind of loader that was opened above for this loadType.
                when (loadType) {
                    1 -> {
                        loadingSuccess(ll_content)
                    }
                    2 -> {
                        finishLoading()
                    }
                }
            })
    }

    private fun setShoppingCarInfo() {
        // Both adapters are replaced with the freshly loaded lists before any empty check, so the
        // check below sees the new data.
        adapter.setNewData(shoppingCarInfo.commodity.commodityList)
        manzengAdapter.setNewData(shoppingCarInfo.commodity.fullPresentList)
        if (adapter.data.size <= 0 && manzengAdapter.data.size <= 0) {
            if (manzengAdapter.data.size <= 0 && adapter.data.size <= 0) {
                switchContentView(2)
                // An empty cart also posts "0" so observers of the cart count update without
                // waiting for the badge request.
                LiveDataManager.postShoppingCarCount("0")
            }
        } else {
            switchContentView(1)
            //商家信息
            rc_shopping_car_top.visibility = if (manzengAdapter.data.size > 0) View.VISIBLE else View.GONE
            tv_shop_name.text = ShopInfoManager.getShopName()
            tv_shop_name.visibility = View.VISIBLE
            //总价格
            tv_total_price.text = "¥${shoppingCarInfo.commodityTotal}"
            // Selection state for the select-all icon and for totals is computed from ordinary
            // rows only; full-gift rows are passed separately to the checkout count.
            val selectCommodityList = shoppingCarInfo.commodity.commodityList.filter {
                it.isSelect == "1"
            }
            // An empty selection makes the next select-all tap send "1" after its toggle; any
            // selection makes it send "2".
            isAllClick = selectCommodityList.isEmpty()
            // The select-all icon is checked only when every ordinary row is selected; with no
            // ordinary rows, 0 equals 0, so it shows as selected.
            if (selectCommodityList.size != shoppingCarInfo.commodity.commodityList.size) {
                iv_select_all.setImageResource(R.mipmap.shopping_unselect)
            } else {
                iv_select_all.setImageResource(R.mipmap.shopping_select)
            }
            //获取选中产品总价
            var newUserDiscountsTotal = 0F //新人优惠
            // A missing or unparsable new-user amount leaves the value at 0 so the remaining
            // totals still render.
            try {
                newUserDiscountsTotal = shoppingCarInfo.NULPrice.toFloat()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val orderTotalAmount = ShoppingCarDataHelper.getOrderTotalAmount(selectCommodityList)
            //结算
            tv_pay.text = "结算(" + ShoppingCarDataHelper.getSelectProductTotalCount(
                selectCommodityList,
                shoppingCarInfo.commodity.fullPresentList
            ) + ")"
            //获取优惠信息
            var promotionInfoTotalPrice = 0F
            // The promotion info is converted twice here and a third time for setDiscountsInfo; a
            // null result or a bad promotionTotalPrice leaves the promotion amount at 0.
            if (ShoppingCarDataHelper.promotionInfoConvert(shoppingCarInfo.promotionInfo) != null) {
                try {
                    promotionInfoTotalPrice =
                        ShoppingCarDataHelper.promotionInfoConvert(shoppingCarInfo.promotionInfo)?.promotionTotalPrice!!.toFloat()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // The VIP price difference falls back to 0 on parse failure, which hides the VIP
            // prompt below.
            val vipLosePrice =
                try { shoppingCarInfo.ifProLosePrice.toFloat()
                } catch (e: Exception) {
                    e.printStackTrace()
                     0F
                }
            //vip
            if (!UserInfoManager.isEnjoyVipPrice() && vipLosePrice > 0) {
                tv_vip_hint.text = "开通${resources.getString(R.string.vip_name)}会员后享受更多福利"
                rl_vip_open_hint.visibility = View.VISIBLE
            } else {
                rl_vip_open_hint.visibility = View.GONE
            }
            val vipDiscountsTotal =
                try { shoppingCarInfo.PULPrice.toFloat() } catch (e: Exception) {
                    e.printStackTrace()
                    0F
                }
            // Example: promotion 5, new user 10 and VIP 3 add up to 18, which is shown as
            // "优惠：18.00", and the detail panel is filled.
            val totalDiscounts = promotionInfoTotalPrice + newUserDiscountsTotal + vipDiscountsTotal
            if (totalDiscounts > 0) {
                //优惠
                tv_discounts_total.text = "优惠：${String.format("%.2f", totalDiscounts)}"
                ll_discounts.visibility = View.VISIBLE
                setDiscountsInfo(
                    orderTotalAmount,
                    ShoppingCarDataHelper.promotionInfoConvert(shoppingCarInfo.promotionInfo),
                    newUserDiscountsTotal,
                    vipDiscountsTotal
                )
            } else {
                ll_discounts.visibility = View.GONE
            }

            // The delivery comparison uses commodityTotal, the same value shown as the total
            // price; it stays 0 if that value does not parse.
            var totalPrice = 0F
            try {
                totalPrice = shoppingCarInfo.commodityTotal.toFloat()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Example: sendMoney 100 and total 80 show a shortfall of "20.00" in the highlighted
            // font and "100.00" as the threshold; a total of 100 or more hides the hint.
            if (totalPrice < sendMoney) {
                tv_send_hint.text = Html.fromHtml(
                    "再购<font color='#f49525'>${String.format(
                        "%.2f",
                        sendMoney - totalPrice
                    )}</font>元,可享受${String.format(
                        "%.2f",
                        sendMoney
                    )}元配送"
                )
                rl_send_hint.visibility = View.VISIBLE
            } else {
                rl_send_hint.visibility = View.GONE
            }
        }
        //库存有限
        ShoppingCarDataHelper.limitHandle(shoppingCarInfo.commodity.commodityList)
    }

    /**
     * Type 1 shows the cart content, type 2 the empty view; other values change nothing.
     */
    private fun switchContentView(type: Int) {
        when (type) {
            1 -> {
                ll_content.visibility = View.VISIBLE
                ll_empty.visibility = View.GONE
            }
            2 -> {
                ll_content.visibility = View.GONE
                ll_empty.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 全选、反选产品
     */
    internal fun shoppingCarSelect(shoppingCartIds: String, isSelect: String) {
        // The loader opened here is closed by getShoppingCarList(2) on success or by finishLoading
        // on failure.
        loading(false)
        viewModel.shoppingCarSelect(ShoppingCarSelectBean(shoppingCartIds, isSelect))
            .observe(this, Observer { response ->
                try {
                    if (response != null && response.success()) {
                        // A successful selection change is not patched locally; the whole cart is
                        // reloaded so totals and discounts are recomputed by the server.
                        getShoppingCarList(2)
                    } else {
                        finishLoading()
                        response?.message()?.let { ToastUtils.showToast(it) }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            })
    }

    /**
     * 修改购物车内产品数量
     */
    internal fun shoppingCarEdit(
        shoppingCarId: String, commoditySize: String,
        number: String, type: String, returnMoneyUserId: String, position: Int, showLoading: Boolean
    ) {
        // number and type together select the operation: empty number with type "1" or "2" steps
        // by one, "0" deletes, and any other number replaces the count.
        if (showLoading) {
            loading(false)
        }
        viewModel.shoppingCarEdit(
            ShoppingCarAddRemoveDeleteBean(
                shoppingCarId = shoppingCarId,
                commoditySize = commoditySize,
                shopCarQty = number,
                type = type,
                returnMoneyUserId = returnMoneyUserId
            )
        )
            .observe(this, Observer { response ->
                try {
                    if (response != null && response.success()) {
                        if (number == "") {
                            // Local mirror of the step: a count of 3 becomes 4 for type "1" or 2
                            // for type "2"; any other type leaves it unchanged.
                            var count = adapter.data[position].commodityNumber.toInt()
                            when (type) {
                                "1" -> {
                                    count++
                                }
                                "2" -> {
                                    count--
                                }
                            }
                            adapter.data[position].commodityNumber = count.toString()
                            // Only increases can pass a limited-price threshold, so the warning is
                            // checked after a plus but not after a minus.
                            if (type == "1") checkPreferentialPriceLimit(adapter.data[position])
                        } else if (number == "0") {
                            // Removing by position relies on the adapter list still matching the
                            // position captured when the dialog was opened.
                            adapter.data.removeAt(position)
                            if (adapter.data.size == 0 && manzengAdapter.data.size == 0) {
                                switchContentView(2)
                            }
                        } else {
                            // An absolute count can be higher than before, so the limited-price
                            // warning is checked here as well.
                            adapter.data[position].commodityNumber = number
                            checkPreferentialPriceLimit(adapter.data[position])
                        }
                        // The local patch updates the screen at once, and the reload that follows
                        // replaces it with server data and closes the loader.
                        adapter.notifyDataSetChanged()
                        getShoppingCarList(2)
                        CommonRequestManager.getShoppingCarTotalCount(requireActivity() as BaseActivity)
                    } else {
                        finishLoading()
                        response?.message()?.let { ToastUtils.showToast(it) }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            })
    }

    /**
     * Sends the same edit request as shoppingCarEdit, but the position refers to the full-gift
     * adapter, so that adapter applies the local change itself.
     */
    private fun manZengShoppingCarEdit(
        shoppingCarId: String, commoditySize: String, number: String,
        type: String, returnMoneyUserId: String, position: Int, showLoading: Boolean
    ) {
        if (showLoading) {
            loading(false)
        }
        viewModel.shoppingCarEdit(
            ShoppingCarAddRemoveDeleteBean(
                shoppingCarId = shoppingCarId,
                commoditySize = commoditySize,
                shopCarQty = number,
                type = type,
                returnMoneyUserId = returnMoneyUserId
            )
        )
            .observe(this, Observer { response ->
                try {
                    if (response != null && response.success()) {
                        // The full-gift adapter is patched in place, then posts the refresh event
                        // that reloads the totals and closes the loading.
                        manzengAdapter.addOrDeleteOne(number, position, type)
                    } else {
                        finishLoading()
                        response?.message()?.let { ToastUtils.showToast(it) }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            })
    }

    /**
     * Reloads the cart with the general loader and refreshes the badge count.
     */
    private fun refreshData() {
        getShoppingCarList(2)
        CommonRequestManager.getShoppingCarTotalCount(requireActivity() as BaseActivity)
    }

    /**
     * 优惠限购判断
     */
    private fun checkPreferentialPriceLimit(commodity: CommodityX) {
        // Shows the warning for one row only when the helper reports it is due, then records it
        // through limitHintRecord.
        if (ShoppingCarDataHelper.isLimitHint(commodity)) {
            CommonDialog.start(
                requireActivity(), "提示",
                "当前商品已超出直降限购数量，超出部分会按会员价${commodity.originalPrice1}元计算", "确定"
            )
            ShoppingCarDataHelper.limitHintRecord(commodity)
        }
    }

    /**
     * 优惠限购判断
     */
    private fun checkPreferentialPriceLimit(selectCommodityList: MutableList<CommodityX>, selectManZengCommodityList: MutableList<CommodityX> ) {
        // The warning lists the names of the over-limit rows; checkout continues only from the
        // confirm listener of that dialog.
        if (ShoppingCarDataHelper.isLimitHint(selectCommodityList)) {
            CommonDialog.start(
                requireActivity(), "提示",
                "当前购物车中${ShoppingCarDataHelper.getLimitHintCommodityNames(selectCommodityList)}商品存在超出直降限购数量，超出部分会按会员价计算",
                "确定","", View.OnClickListener {
                    // The gift-card step starts before the warning is recorded as shown.
                    checkHaveGift(selectCommodityList, selectManZengCommodityList)
                    ShoppingCarDataHelper.limitHintRecord(selectCommodityList)
                })
        } else {
            checkHaveGift(selectCommodityList, selectManZengCommodityList)
        }
    }

    private fun checkHaveGift(selectCommodityList: MutableList<CommodityX>, selectManZengCommodityList: MutableList<CommodityX> ) {
        // When gift-card items are selected, the purchase-limit check and order routing run only
        // from the confirm listener.
        if (ShoppingCarDataHelper.ifHaveGift(selectCommodityList)) {
            CommonDialog.start(
                requireActivity(), "提示",
                "购物车中含有礼品卡专区商品,我们\n将优先推荐您购买礼品卡哟", "确定", "取消", View.OnClickListener {
                    checkLimit(selectCommodityList, selectManZengCommodityList)
                })
        } else {
            checkLimit(selectCommodityList, selectManZengCommodityList)
        }
    }

    /**
     * 产品限购
     */
    private fun checkLimit(selectCommodityList: MutableList<CommodityX>, selectManZengCommodityList: MutableList<CommodityX> ) {
        // Ordinary and full-gift selections are merged into one item list for a single limit
        // check.
        val items = ArrayList<Item>()
        for (commodity in selectCommodityList) {
            items.add(
                Item(
                    commodity.commodityId,
                    commodity.commodityName,
                    commodity.commodityNumber,
                    if (!commodity.commoditySize.isNullOrEmpty())  commodity.commoditySize else ""))
        }
        for (commodity in selectManZengCommodityList) {
            items.add(
                Item(
                    commodity.commodityId,
                    commodity.commodityName,
                    commodity.commodityNumber,
                    commodity.commoditySize!!))
        }
        productViewModel.limitCommNum(
            LimitCommNumBean(
                itemList = items
            )
        )
            .observe(this, Observer { response ->
                try {
                    if (response != null && response.success()) {
                        // Only a successful limit check opens order submission, with source type
                        // 2; a failure shows the server message.
                        RouterManager.routerToSubmitOrderActivity(requireActivity(), 2)
                    } else {
                        response?.message()?.let { ToastUtils.showToast(it) }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            })
    }

    /**
     * 设置优惠明细
     */
    private fun setDiscountsInfo(
        orderTotalAmount: Float, promotionInfo: PromotionInfo?,
        newUserDiscountsTotal: Float, vipDiscountsTotal: Float
    ) {
        // A null promotionInfo makes the forced unwrap throw, which the catch turns into a
        // promotion amount of 0.
        var promotionInfoTotalPrice = 0F
        try {
            promotionInfoTotalPrice = promotionInfo?.promotionTotalPrice!!.toFloat()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        //总价
        tv_layout_total.text = "¥${String.format("%.2f", orderTotalAmount)}"
        //总折扣
        tv_layout_discounts_total.text =
            "-￥${String.format("%.2f", (promotionInfoTotalPrice + newUserDiscountsTotal + vipDiscountsTotal))}"
        // Rows are listed in a fixed order: new user first, then VIP, then the promotion details
        // converted from the map.
        val discounts = ArrayList<PromotionInfo.PromotionDetail>()
        //新人优惠
        if (newUserDiscountsTotal > 0) {
            discounts.add(
                PromotionInfo.PromotionDetail(
                    "新人有礼",
                    "${String.format("%.2f", newUserDiscountsTotal)}"
                )
            )
        }
        //vip优惠
        if (vipDiscountsTotal > 0) {
            discounts.add(
                PromotionInfo.PromotionDetail(
                    "${getString(R.string.vip_name)}会员",
                    "${String.format("%.2f", vipDiscountsTotal)}"
                )
            )
        }
        if (promotionInfo != null) {
            discounts.addAll(
                ShoppingCarDataHelper.mapConvertList(
                    promotionInfo.promotionDetailMap
                )
            )
        }
        // The layout manager, adapter and close listeners are rebuilt on every cart render that
        // has discounts.
        rv_layout_discounts.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        val adapter = ShoppingCarDiscountsAdapter()
        rv_layout_discounts.adapter = adapter
        adapter.setNewData(discounts)
        // Both the close icon and the area above the panel collapse the panel.
        iv_layout_close.setOnClickListener {
            setDiscountsVisibility(false)
        }
        view_layout_top.setOnClickListener {
            setDiscountsVisibility(false)
        }

    }

    private fun setDiscountsVisibility(visibility: Boolean) {
        // Returns early when the panel already has the requested state, so repeated calls change
        // nothing.
        if (layout_shopping_car_discounts.visibility == if (visibility) View.VISIBLE else View.GONE)
            return
        layout_shopping_car_discounts.visibility = if (!visibility) View.GONE else View.VISIBLE
    }

    /**
     * 获取配送信息
     */
    private fun getSendInfo() {
        // When no user id is stored, the fixed id is sent in its place.
        val userId = if (!TextUtils.isEmpty(UserInfoManager.getUserId())) {
            UserInfoManager.getUserId()
        } else {
            "123"
        }
        val shopId = ShopInfoManager.getShopId()
        payViewModel.getSendInfo(
            SendInfoBean(
                userId,
                shopId,
                "0"
            )
        ).observe(this, Observer { response ->
            try {
                if (response != null && response.success()) {
                    // Stores the delivery threshold and only then loads the cart, so
                    // setShoppingCarInfo compares against the new value; a failed response loads
                    // nothing.
                    sendMoney = response.data().merchantRules.deliveryMoney.toFloat()
                    getShoppingCarList(1)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    /**
     * 获取产品详情信息
     */
    internal fun getProductDetailInfo(data: CommodityX) {
        // The current count and ice amount prefill the dialog; empty or unparsable values leave 0,
        // and a parse failure on the count also leaves the ice amount at 0.
        var totalCount = 0
        var iceCount = 0
        try {
            if (data.commodityNumber.isNotEmpty()) {
                totalCount = data.commodityNumber.toInt()
            }
            if (!data.frozenCount.isNullOrEmpty()) {
                iceCount = data.frozenCount.toInt()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The loader is closed as soon as any response arrives, before the result is checked.
        loading(false)
        productViewModel.productDetail(
            ProductDetailBean(
                commodityId = data.commodityId
            )
        ).observe(this, Observer { response ->
            finishLoading()
            try {
                if (response != null && response.success()) {
                    // The confirmed count and ice amount are sent as an add-to-cart request for
                    // the same product, not as an edit of the existing row.
                    ProductDetailNowBuyDialog.start(
                        requireActivity(), response.data().commodityInfo1,
                        null, 0, totalCount, iceCount, object : OnConfirmClickListener<BuyInfoEntity> {
                            override fun onConfirmClick(buyInfoEntity: BuyInfoEntity) {
                                //加入购物车
                                addToShoppingCar(data.commodityId, buyInfoEntity.count, buyInfoEntity.iceCount)
                            }
                        })
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    /**
     * 加入购物车
     */
    internal fun addToShoppingCar(commodityId: String, count: Int, iceCount: Int) {
        // Delegates the request to CommonRequestManager and reloads the cart with the general
        // loader when it reports completion.
        CommonRequestManager.addToShoppingCar(
            requireActivity() as BaseActivity, commodityId, count, iceCount,
            object : RequestCompleteListener {
                override fun onRequestComplete() {
                    getShoppingCarList(2)
                }
            })
    }
}
