/*
 * Shows one product's detail page in one of three modes chosen by the `type` argument. Types 0 and
 * 2 load the regular product detail and its evaluations; type 1 first loads a flash-sale activity
 * and then the product that activity names. Each request returns LiveData observed here, and its
 * handler calls setProductDetail, which fills the banner, prices, labels, promotions, pictures and
 * sizes, then requests product coupons and, unless couponRestrict is "1", the general coupon list
 * before showCouponLayout decides the coupon row. The fields commodityId, productInfo,
 * productCommodityInfo, flashSaleActivityInfo and the two coupon lists carry state between these
 * callbacks and the click handlers. refreshData runs on every onResume and again when the
 * flash-sale countdown ends.
 */
package com.company.xiaojiuwo.ui.product.view.fragment

import android.graphics.Paint
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager

import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.common.manager.LiveDataManager
import com.company.xiaojiuwo.common.manager.RouterManager
import com.company.xiaojiuwo.common.manager.ShopInfoManager
import com.company.xiaojiuwo.common.manager.UserInfoManager
import com.company.xiaojiuwo.config.AppConfig
import com.company.xiaojiuwo.ui.coupon.entity.request.CouponListBean
import com.company.xiaojiuwo.ui.coupon.entity.response.CouponListEntity
import com.company.xiaojiuwo.ui.coupon.viewmodel.CouponViewModel
import com.company.xiaojiuwo.ui.flashsale.entity.request.FlashSaleActivityDetailBean
import com.company.xiaojiuwo.ui.flashsale.entity.response.FlashSaleActivityDetailEntity
import com.company.xiaojiuwo.ui.flashsale.viewmodel.FlashSaleViewModel
import com.company.xiaojiuwo.ui.product.adapter.GroupProductAdapter
import com.company.xiaojiuwo.ui.product.adapter.ProductActiveAdapter
import com.company.xiaojiuwo.ui.product.adapter.ProductDetailBannerAdapter
import com.company.xiaojiuwo.ui.product.adapter.ProductDetailCommonCouponAdapter
import com.company.xiaojiuwo.ui.product.adapter.ProductDetailCouponAdapter
import com.company.xiaojiuwo.ui.product.adapter.ProductDetailEvaluationAdapter
import com.company.xiaojiuwo.ui.product.adapter.ProductDetailGiveAdapter
import com.company.xiaojiuwo.ui.product.adapter.ProductDetailManzengAdapter
import com.company.xiaojiuwo.ui.product.adapter.ProductDetailPicAdapter
import com.company.xiaojiuwo.ui.product.adapter.ProductDetailSizeAdapter
import com.company.xiaojiuwo.ui.product.entity.BannerEntity
import com.company.xiaojiuwo.ui.product.entity.request.EvaluateListBean
import com.company.xiaojiuwo.ui.product.entity.request.ProductCollectBean
import com.company.xiaojiuwo.ui.product.entity.request.ProductCouponListBean
import com.company.xiaojiuwo.ui.product.entity.request.ProductDetailBean
import com.company.xiaojiuwo.ui.product.entity.response.ProductCouponListEntity
import com.company.xiaojiuwo.ui.product.entity.response.ProductDetailCommodityEntity
import com.company.xiaojiuwo.ui.product.entity.response.ProductDetailEntity
import com.company.xiaojiuwo.ui.product.helper.ProductDataHelper
import com.company.xiaojiuwo.ui.product.view.activity.ProductDetailActivity
import com.company.xiaojiuwo.ui.product.view.dialog.ProductCouponListDialog
import com.company.xiaojiuwo.ui.product.view.dialog.ProductDetailActiveDialog
import com.company.xiaojiuwo.ui.product.viewmodel.ProductViewModel
import com.company.xiaojiuwo.ui.promotesales.entity.request.NopriceProductDetailBean
import com.company.xiaojiuwo.ui.promotesales.entity.response.PromoteSalesListEntity
import com.company.xiaojiuwo.ui.promotesales.viewmodel.PromoteSalesViewModel
import com.company.xiaojiuwo.utils.ToastUtils
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.ralrotec.base.manager.ImageLoadManager
import com.ralrotec.base.utils.DensityUtils
import com.ralrotec.base.utils.TimeUtils
import com.ralrotec.base.view.fragment.BaseFragment
import com.ralrotec.common.view.dialog.CommonDialog
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnPageChangeListener
import kotlinx.android.synthetic.main.fragment_product_detail.*

class ProductDetailFragment : BaseFragment() {

    // The keys written into the Bundle here must match the keys that init reads back. A fragment
    // created without these arguments keeps null ids and type 0, and refreshData then fails on its
    // non-null assertion.
    companion object {

        /**
         * For type 2, pass a non-null promoteSalesInfo, because the type-2 branch of
         * setProductDetail asserts it is present. For type 1, activityId drives the load and
         * commodityId is later replaced by the activity's own commodity.
         */
        @JvmStatic
        fun newInstance(commodityId: String, type: Int, activityId: String, promoteSalesInfo: PromoteSalesListEntity.Comm?) =
                ProductDetailFragment().apply {
                    arguments = Bundle().apply {
                        putString("commodityId", commodityId)
                        putInt("type", type)
                        putString("activityId", activityId)
                        putSerializable("promoteSalesInfo", promoteSalesInfo)
                    }
                }
    }


    // Replaced when the user picks another size and when a flash-sale activity resolves. Most
    // click handlers assert it is non-null.
    private var commodityId: String? = null
    // Chooses both the loader in refreshData and the layout branch in setProductDetail. getInt
    // yields 0 when the key is absent, which selects the regular mode.
    private var type = 0
    // Read only when type is 1, where it identifies the flash-sale activity to fetch.
    private var activityId: String? = null

    // Supplies the activity and retail prices shown in the type-2 branch.
    private var promoteSalesInfo: PromoteSalesListEntity.Comm? = null

    // Each view model is created on first use and then reused for every later request from this
    // fragment.
    private val viewModel by lazy { ProductViewModel() }
    private val flashSaleViewModel by lazy { FlashSaleViewModel() }
    private val promoteSalesViewModel by lazy { PromoteSalesViewModel() }
    private val couponViewModel by lazy { CouponViewModel() }

    // The adapters are built once and reused across refreshes; each load replaces their contents
    // through setNewData instead of creating new adapters.
    private val sizeAdapter by lazy { ProductDetailSizeAdapter() }
    private val couponAdapter by lazy { ProductDetailCouponAdapter() }
    private val commonCouponAdapter by lazy { ProductDetailCommonCouponAdapter() }
    private val activeAdapter by lazy { ProductActiveAdapter() }
    private val manzengAdapter by lazy { ProductDetailManzengAdapter() }
    private val picAdapter by lazy { ProductDetailPicAdapter() }
    private val evaluationAdapter by lazy { ProductDetailEvaluationAdapter() }
    private val groupProductAdapter by lazy { GroupProductAdapter() }

    // Set only when the regular detail request succeeds, so it stays null after a no-price
    // fallback. The promotion-row click reads it, and it is passed to the host activity.
    private var productInfo: ProductDetailEntity? = null
    // The commodity part of the latest detail. Later reads by collect and the coupon callback
    // assume setProductDetail has already stored it.
    private var productCommodityInfo: ProductDetailCommodityEntity? = null

    // Must be set before setProductDetail runs for type 1, because that branch reads its remark.
    // getFlashSaleActivityDetail stores it before requesting the product.
    private var flashSaleActivityInfo: FlashSaleActivityDetailEntity? = null

    // Holds every product coupon from the last non-empty response. Only the first three are shown
    // inline, and the whole list goes to the coupon dialog.
    private val couponList = mutableListOf<ProductCouponListEntity>()
    // Holds every general coupon activity; the coupon dialog receives it alongside couponList.
    private var commonCouponList = mutableListOf<CouponListEntity.Activity>()

    // At most one timer is kept. startCountDown cancels the previous one before replacing it, and
    // onDestroy cancels whatever remains.
    private var countDownTimer: CountDownTimer? = null

    override fun setContentView(): Int {
        return R.layout.fragment_product_detail
    }

    // Configures every list and the banner once, then copies the arguments into fields.
    // refreshData depends on those fields being filled here.
    override fun init() {
        val paint = tv_original_price.paint
        // Strike-through is added to the paint's other flags, such as anti-aliasing.
        paint.flags = paint.flags or Paint.STRIKE_THRU_TEXT_FLAG

        // Scrolling is disabled in both directions so the size row lays out all of its items
        // without scrolling on its own.
        rv_size.layoutManager = object : LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }

            override fun canScrollHorizontally(): Boolean {
                return false
            }
        }

        rv_size.adapter = sizeAdapter

        // The promotion label list does not scroll for the same reason; its height follows its
        // content.
        rv_active.layoutManager = object : LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }

            override fun canScrollHorizontally(): Boolean {
                return false
            }
        }


        rv_active.adapter = activeAdapter

        rv_coupon.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        rv_coupon.adapter = couponAdapter

        rv_common_coupon.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        rv_common_coupon.adapter = commonCouponAdapter

        rv_evaluation.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        rv_evaluation.adapter = evaluationAdapter

        // The default orientation here is vertical. With scrolling off and a fixed size, the
        // detail pictures stack as part of the page.
        rv_picture.layoutManager = object : LinearLayoutManager(activity) {
            override fun canScrollVertically(): Boolean {
                return false
            }

            override fun canScrollHorizontally(): Boolean {
                return false
            }
        }
        rv_picture.setHasFixedSize(true)
        rv_picture.adapter = picAdapter
        // The banner is made square at the full screen width. For example, a 1080-pixel-wide
        // screen gives a 1080×1080 banner. Auto-looping is turned off so pages change only when
        // swiped.
        val layoutParams = banner.layoutParams
        layoutParams.width = DensityUtils.screenWidth(activity)
        layoutParams.height = DensityUtils.screenWidth(activity)
        banner.layoutParams = layoutParams
        banner.setIndicator(CircleIndicator(activity))
        banner.isAutoLoop(false)

        rv_group_product.layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
        rv_group_product.adapter = groupProductAdapter

        // Each argument is read on its own. A missing Bundle leaves the defaults: null ids and
        // type 0.
        arguments?.let {
            commodityId = it.getString("commodityId")
        }

        arguments?.let {
            type = it.getInt("type")
        }

        arguments?.let {
            activityId = it.getString("activityId")
        }

        // promoteSalesInfo is assigned only when the argument is present, so it stays null for
        // launches that never passed one.
        arguments?.let {
            if (it.getSerializable("promoteSalesInfo") != null) {
                it.getSerializable("promoteSalesInfo").let {
                    promoteSalesInfo = it as PromoteSalesListEntity.Comm
                }
            }

        }

    }

    // Wires the clicks. Several handlers use commodityId, productInfo or productCommodityInfo with
    // non-null assertions, so they expect a load to have finished first.
    override fun setListener() {
        super.setListener()

        // Tapping the size that is already selected does nothing, which avoids a reload. Any other
        // size swaps commodityId, broadcasts it, reloads the page and moves the highlight.
        sizeAdapter.setOnItemClickListener { adapter, view, position ->
            if (sizeAdapter.getCurrentPosition() == position) {
                return@setOnItemClickListener
            }

            commodityId = sizeAdapter.data[position].commodityId

            LiveDataManager.postCommodityId(commodityId)
            refreshData()

            sizeAdapter.setCurrentPosition(position)
            sizeAdapter.notifyDataSetChanged()
        }

        // This row is visible only in type 0, which is the only path where productInfo has been
        // set before setProductDetail runs.
        ll_active.setOnClickListener { ProductDetailActiveDialog.start(requireActivity(), productInfo!!.commodityInfo1) }

        ll_evaluation.setOnClickListener { RouterManager.routerToProductEvaluationListActivity(requireActivity(), commodityId!!) }

        // The banner, each inline product coupon and each inline general coupon all open the same
        // dialog with the current lists and commodityId.
        rl_get_coupon.setOnClickListener { ProductCouponListDialog.start(requireActivity(), couponList, commodityId!!, commonCouponList) }

        couponAdapter.setOnItemClickListener { adapter, view, position -> ProductCouponListDialog.start(requireActivity(), couponList, commodityId!!, commonCouponList) }

        commonCouponAdapter.setOnItemClickListener { adapter, view, position -> ProductCouponListDialog.start(requireActivity(), couponList, commodityId!!, commonCouponList) }

        // A guest is sent to login instead. Otherwise the request asks for the opposite state: "2"
        // when isCollect is "1", and "1" for any other value, including null.
        ll_collect.setOnClickListener {
            if (!UserInfoManager.isLogin()) {
                RouterManager.routerToLoginActivity(requireActivity())
                return@setOnClickListener
            }
            collect(if (productCommodityInfo!!.isCollect == "1") "2" else "1")
        }

        rl_vip_open_hint.setOnClickListener { RouterManager.routerToVipActivity(requireActivity()) }

        groupProductAdapter.setOnItemClickListener { adapter, view, position ->
            RouterManager.routerToProductDetailActivity(requireActivity(), groupProductAdapter.data[position].goodId)
        }
    }


    // Reloading on every resume means that coming back from login, the VIP page or another product
    // shows fresh prices and collect state.
    override fun onResume() {
        super.onResume()
        refreshData()
    }

    // Type 1 fetches only the activity here; its callback then loads the product and evaluations
    // using the commodityId the activity returns. Type values other than 0, 1 and 2 load nothing.
    fun refreshData() {
        when (type) {
            0, 2 -> {
                getProductDetail(commodityId!!)
                getEvaluateList(commodityId!!)
            }
            1 -> {
                getFlashSaleActivityDetail(activityId!!)
            }
        }
    }

    //商品详情
    private fun getProductDetail(commodityId: String) {
        // On success, the full response is kept in productInfo and its commodityInfo1 goes to
        // setProductDetail. On failure, type 2 retries through the no-price endpoint, and other
        // types show the no-info dialog. finishLoading at the end runs after every emission,
        // whichever branch ran.
        loading()
        viewModel.productDetail(ProductDetailBean(commodityId)).observe(this, androidx.lifecycle.Observer {
            try {
                if (null != it && it.success()) {
                    productInfo = it.data()
                    setProductDetail(it.data().commodityInfo1, it.data())
                } else {

                    if (type == 2) {
                        getNopriceProductDetail(commodityId)
                    } else {
                        finishLoading()
                        showNoInfoDialog()
                    }

                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            finishLoading()
        })
    }

    // Passes null as the second argument, because this response has no size list or rebate
    // settings. A failed or empty response closes the page through the no-info dialog.
    private fun getNopriceProductDetail(commodityId: String) {
        promoteSalesViewModel.getNopriceProductDetail(NopriceProductDetailBean(commodityId))
                .observe(this@ProductDetailFragment, androidx.lifecycle.Observer {

                    try {
                        if (null != it && it.success()) {
                            setProductDetail(it.data().commodityInfo, null)
                        } else {
                            finishLoading()
                            showNoInfoDialog()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                })
    }

    // Fills the whole page from one commodity. productDetailData is non-null only on the regular
    // path; it provides sizes and rebate switches. The type-specific section near the end may
    // override the labels and prices set earlier.
    private fun setProductDetail(data: ProductDetailCommodityEntity, productDetailData: ProductDetailEntity?) {

        // The host activity is told about the three current values each time. In type 1,
        // flashSaleActivityInfo is already set by this point.
        productCommodityInfo = data
        (activity as ProductDetailActivity).productDetailInfo(productInfo, productCommodityInfo, flashSaleActivityInfo)

        // Up to three carousel photos come first. A video, when present, is appended last: its
        // path is prefixed with the image base URL, it is given type 2, and the first photo is
        // used as its cover.
        val bannerList = mutableListOf<BannerEntity>()

        if (!data.carouselPhoto1.isNullOrEmpty()) {
            bannerList.add(BannerEntity(data.carouselPhoto1))
        }
        if (!data.carouselPhoto2.isNullOrEmpty()) {
            bannerList.add(BannerEntity(data.carouselPhoto2))
        }
        if (!data.carouselPhoto3.isNullOrEmpty()) {
            bannerList.add(BannerEntity(data.carouselPhoto3))
        }
        if (!data.videoPath.isNullOrEmpty()) {
            bannerList.add(BannerEntity(AppConfig.getImageBaseUrl() + data.videoPath, 2, data.carouselPhoto1.toString()))
        }
        val bannerAdapter = ProductDetailBannerAdapter(requireActivity(), bannerList)
        (banner as Banner<BannerEntity, ProductDetailBannerAdapter>).setAdapter(bannerAdapter)
        // The indicator counts real pages. For example, two photos plus a video read "1/3" at
        // first and "3/3" on the video. Selecting any page releases all players, so a playing
        // video stops once the user swipes away.
        tv_indicator.text = "1/${banner.adapter.realCount}"
        banner.addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                tv_indicator.text = "${position + 1}/${banner.adapter.realCount}"

                GSYVideoManager.releaseAllVideos()
            }
        })

        tv_name.text = data.commodityName

        if (!data.summary.isNullOrEmpty()) {
            tv_summary.text = data.summary
            tv_summary.visibility = View.VISIBLE
        } else {
            tv_summary.visibility = View.GONE
        }



        // The free-shipping icon appears only when freeShipping is exactly "1".
        iv_send_free.visibility = if (!data.freeShipping.isNullOrEmpty() && data.freeShipping == "1") View.VISIBLE else View.GONE

        setCollectStatus(data)
        tv_price.text = data.price.toString()
        tv_vip_price.text = "¥${data.proPrice}"

        tv_original_price.text = "¥${data.originalPrice1}"

        // The member price counts only in direct-sale shops; elsewhere it stays 0, which switches
        // off every member-price case below. save is the original price minus the member price.
        // For example, 59.00 − 49.50 = 9.50. A parse failure sets save to 0, while proPrice keeps
        // any value it had already parsed.
        var proPrice = 0f

        var save: Float //省钱

        try {
            proPrice = if (ShopInfoManager.isDirectSaleShop()) {
                if (!TextUtils.isEmpty(data.proPrice)) {
                    data.proPrice!!.toFloat()
                } else {
                    0f
                }
            } else {
                0f
            }
            save = if (!TextUtils.isEmpty(data.originalPrice1)) {
                data.originalPrice1!!.toFloat() - proPrice
            } else {
                0f
            }
        } catch (e: Exception) {
            e.printStackTrace()
            save = 0f
        }

        // The label literal checked here takes priority over the member price. The member price
        // becomes the main price only when it is above zero and the user is logged in and entitled
        // to it. Otherwise the regular price shows, with the promotion label whenever the original
        // price differs from it.
        if (data.commodityLabel == "新人有礼") {
            tv_price.text = data.astrictPriceApp.toString()
            tv_label.text = "新人"
            tv_label.setBackgroundResource(R.mipmap.bg_product_detail_label_new_user)
            tv_label.visibility = View.VISIBLE
            ll_vip_price.visibility = View.GONE
            tv_original_price.visibility = if (data.originalPrice1 == data.astrictPriceApp) View.GONE else View.VISIBLE

        } else if (proPrice > 0 && UserInfoManager.isLogin() && UserInfoManager.isEnjoyVipPrice()) {
            tv_price.text = data.proPrice.toString()

            tv_label.text = "PLUS"
            tv_label.setBackgroundResource(R.mipmap.bg_product_detail_label_vip)
            tv_label.visibility = View.VISIBLE
            ll_vip_price.visibility = View.GONE

            tv_original_price.visibility = if (data.originalPrice1 == data.proPrice) View.GONE else View.VISIBLE


        } else {
            tv_price.text = data.price.toString()
            if (data.originalPrice1 != data.price) {
                tv_label.text = "促销"
                tv_label.setBackgroundResource(R.mipmap.bg_product_detail_label_promotion)
                tv_label.visibility = View.VISIBLE
            } else {
                tv_label.visibility = View.GONE
            }

            // In the regular case, a positive member price shows the member-price row in place of
            // the struck-through original price.
            if (proPrice > 0) {
                ll_vip_price.visibility = View.VISIBLE
                tv_original_price.visibility = View.GONE
            } else {
                ll_vip_price.visibility = View.GONE
                tv_original_price.visibility = if (data.originalPrice1 == data.price) View.GONE else View.VISIBLE
            }

        }

        // The VIP prompt is hidden for logged-in users who already get member prices. For everyone
        // else, proPrice above zero already implies a direct-sale shop. With the label literal or
        // a discounted price, the prompt shows generic text. Otherwise, a positive saving shows
        // the amount with two decimals; for example, a save of 9.5 is shown as 9.50.
        if (UserInfoManager.isLogin() && UserInfoManager.isEnjoyVipPrice()) {
            rl_vip_open_hint.visibility = View.GONE
        } else {
            if ((data.commodityLabel == "新人有礼" && proPrice > 0) || (data.originalPrice1 != data.price && proPrice > 0 && ShopInfoManager.isDirectSaleShop())) {

                tv_vip_discounts_hint.text = "开通${getString(R.string.vip_name)}会员后享受更多福利"
                rl_vip_open_hint.visibility = View.VISIBLE
            } else if (proPrice > 0 && save > 0 && ShopInfoManager.isDirectSaleShop()) {


                tv_vip_discounts_hint.text = "${resources.getString(R.string.vip_name)}预计享优惠 ${String.format("%.2f", save)} 元，开通即享。"
                rl_vip_open_hint.visibility = View.VISIBLE
            } else {
                rl_vip_open_hint.visibility = View.GONE
            }
        }


        tv_good_score.text = "好评：${data.averageScore}分"


        // activeList is null when there are no descriptions. Otherwise it holds whatever
        // ProductDataHelper parses from them, which may itself be empty; the list is shown only
        // when it is non-empty.
        val activeList = if (data.activityDescribes.isNullOrEmpty()) {
            rv_active.visibility = View.GONE
            null
        } else {
            val list = ProductDataHelper.getActiveLabelList(data.activityDescribes)
            if (!list.isNullOrEmpty()) {

                activeAdapter.setNewData(list)
                rv_active.visibility = View.VISIBLE
            } else {
                rv_active.visibility = View.GONE
            }
            list
        }

        // A new give adapter is created on each load. buyAGiveBNum is set on it before the data,
        // and tapping a gift opens that gift's own detail page.
        if (!data.activityAbComms.isNullOrEmpty()) {
            rv_give.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)

            val giveAdapter = ProductDetailGiveAdapter()
            giveAdapter.buyAGiveBNum = data.buyAGiveBNum
            rv_give.adapter = giveAdapter
            giveAdapter.setOnItemClickListener { adapter, view, position ->
                RouterManager.routerToProductDetailActivity(requireActivity(), giveAdapter.data[position].commId)

            }

            giveAdapter.setNewData(data.activityAbComms)

            ll_give.visibility = View.VISIBLE
        } else {
            ll_give.visibility = View.GONE
        }

        // The gift list is shown only when rulesGiftComms has entries; its layout manager disables
        // scrolling like the other embedded lists.
        if (!data.rulesGiftComms.isNullOrEmpty()) {
            rv_manzeng.layoutManager = object : LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false) {
                override fun canScrollVertically(): Boolean {
                    return false
                }

                override fun canScrollHorizontally(): Boolean {
                    return false
                }
            }
            rv_manzeng.adapter = manzengAdapter
            manzengAdapter.setNewData(data.rulesGiftComms)
            rv_manzeng.visibility = View.VISIBLE
        } else {
            rv_manzeng.visibility = View.GONE
        }

        // The count adds the sizes of the three sources. For example, 2 labels, 1 give item and 3
        // gifts give 6. The promotions row hides only when all three sources are empty.
        if (activeList.isNullOrEmpty() && data.activityAbComms.isNullOrEmpty() && data.rulesGiftComms.isNullOrEmpty()) {
            ll_active.visibility = View.GONE
        } else {

            var sum = 0
            if (!activeList.isNullOrEmpty()) {
                sum += activeList.size
            }
            if (!data.activityAbComms.isNullOrEmpty()) {
                sum += data.activityAbComms!!.size
            }
            if (!data.rulesGiftComms.isNullOrEmpty()) {
                sum += data.rulesGiftComms!!.size
            }
            tv_active_count.text = "${sum}个优惠"
            tv_active_count.visibility = View.VISIBLE

            ll_active.visibility = View.VISIBLE
        }

        // One fixed image is placed first, then up to five detail photos with the host prefixed,
        // then two fixed images. The list therefore always has at least three entries.
        val picList = mutableListOf<String>()
        picList.add("http://mall.store.example/userfiles/1/images/pictureUrl/2019/08/85302351a9da44ac1659dcb5bdfa423.jpg")
        if (!data.detailsPhoto1.isNullOrEmpty()) {
            picList.add("http://mall.store.example${data.detailsPhoto1}")
        }
        if (!data.detailsPhoto2.isNullOrEmpty()) {
            picList.add("http://mall.store.example${data.detailsPhoto2}")
        }
        if (!data.detailsPhoto3.isNullOrEmpty()) {
            picList.add("http://mall.store.example${data.detailsPhoto3}")
        }
        if (!data.detailsPhoto4.isNullOrEmpty()) {
            picList.add("http://mall.store.example${data.detailsPhoto4}")
        }
        if (!data.detailsPhoto5.isNullOrEmpty()) {
            picList.add("http://mall.store.example${data.detailsPhoto5}")
        }
        picList.add("http://mall.store.example/userfiles/1/images/guding/1.jpg")
        picList.add("http://mall.store.example/userfiles/1/images/guding/2.jpg")
        picAdapter.setNewData(picList)

        // Adjusts the layout for the mode. Type 1 and type 2 also hide the VIP prompt and other
        // rows set above, and type 2 replaces the prices.
        when (type) {
            0 -> {

                ll_price_top.visibility = View.VISIBLE
                rl_flash_sale_top.visibility = View.GONE

                ll_size.visibility = View.VISIBLE
                ll_activity_rule.visibility = View.GONE
                // Without regular detail data, the size and rebate rows stay hidden.
                if (null != productDetailData) {

                    // The highlight moves to the size whose commodityId equals the current one. If
                    // several match, the last one wins; if none match, the previous position is
                    // kept.
                    if (!productDetailData.sizeList.isNullOrEmpty()) {
                        sizeAdapter.setNewData(productDetailData.sizeList)
                        productDetailData.sizeList!!.forEachIndexed { index, s ->
                            if (productDetailData.sizeList!![index].commodityId == commodityId) {
                                sizeAdapter.setCurrentPosition(index)
                            }
                        }
                        sizeAdapter.notifyDataSetChanged()
                        ll_size.visibility = View.VISIBLE
                    } else {
                        ll_size.visibility = View.GONE
                    }


                    // The rebate amount shows in both places unless rebateSwitch is "close",
                    // isReturnMoney is "2" or isAddShop is "4".
                    if (productDetailData.rebateSwitch != "close" && data.isReturnMoney != "2" && productDetailData.isAddShop != "4") {
                        tv_return_money.text = data.returnMoney
                        ll_return_money.visibility = View.VISIBLE

                        tv_return_money_top.text = data.returnMoney
                        ll_return_money_top.visibility = View.VISIBLE
                    } else {
                        ll_return_money.visibility = View.GONE
                        ll_return_money_top.visibility = View.GONE
                    }

                } else {
                    ll_size.visibility = View.GONE
                    ll_return_money.visibility = View.GONE
                    ll_return_money_top.visibility = View.GONE
                }



                if (!data.commodityPackage.isNullOrEmpty()) {
                    groupProductAdapter.setNewData(data.commodityPackage)
                    ll_group_product.visibility = View.VISIBLE
                } else {
                    ll_group_product.visibility = View.GONE
                }

            }
            // A flash sale hides sizes, promotions, coupons and rebates, and shows the activity's
            // remark as its rule when the remark is non-empty.
            1 -> {
                rl_flash_sale_top.visibility = View.VISIBLE
                ll_price_top.visibility = View.GONE

                rl_vip_open_hint.visibility = View.GONE
                rl_get_coupon.visibility = View.GONE
                ll_size.visibility = View.GONE
                ll_active.visibility = View.GONE

                ll_middle.visibility = View.GONE

                if (!flashSaleActivityInfo!!.remark.isNullOrEmpty()) {
                    tv_activity_rule.text = flashSaleActivityInfo!!.remark
                    ll_activity_rule.visibility = View.VISIBLE
                } else {
                    ll_activity_rule.visibility = View.GONE
                }

                ll_return_money.visibility = View.GONE
                ll_return_money_top.visibility = View.GONE
                ll_group_product.visibility = View.GONE

            }
            // Prices come from promoteSalesInfo. The original price shows only when the activity
            // price is below the retail price; for example, 9.9 against 19.9 shows it. A parse
            // failure sets retail to 0, which hides it.
            2 -> {
                ll_price_top.visibility = View.VISIBLE
                rl_flash_sale_top.visibility = View.GONE

                ll_size.visibility = View.GONE
                ll_active.visibility = View.GONE
                ll_activity_rule.visibility = View.GONE
                ll_vip_price.visibility = View.GONE
                rl_vip_open_hint.visibility = View.GONE
                ll_return_money.visibility = View.GONE
                ll_return_money_top.visibility = View.GONE
                ll_group_product.visibility = View.GONE

                tv_price.text = promoteSalesInfo!!.activityPrice.toString()
                tv_original_price.text = "¥${promoteSalesInfo!!.commodityJoin.retailPrice}"

                var activityPrice = 0f
                var retailPrice: Float
                try {
                    activityPrice = promoteSalesInfo!!.activityPrice.toFloat()
                    retailPrice = promoteSalesInfo!!.commodityJoin.retailPrice.toFloat()
                } catch (e: Exception) {
                    e.printStackTrace()
                    retailPrice = 0f
                }
                tv_original_price.visibility = if (activityPrice < retailPrice) {
                    View.VISIBLE
                } else {
                    View.GONE
                }


                tv_label.text = "促销"
                tv_label.setBackgroundResource(R.mipmap.bg_product_detail_label_promotion)
                tv_label.visibility = View.VISIBLE

            }
        }

        // The thumbnail path is joined to the image base URL; the icon hides when there is no
        // thumbnail.
        if (!data.commodityIconThumb.isNullOrEmpty()) {
            ImageLoadManager.loadImage(requireActivity(), AppConfig.getImageBaseUrl() + data.commodityIconThumb, iv_label)
            iv_label.visibility = View.VISIBLE
        } else {
            iv_label.visibility = View.GONE
        }

        // A product is coupon-limited when its label string contains the literal checked here.
        // Such products, like flash sales, never request coupons.
        val isCouponLimit = if (data.commodityLabels.isNullOrEmpty()) {
            false
        } else {
            data.commodityLabels!!.contains("限券")
        }

        // A flash sale (type 1) hides the coupon row as well.
        if (isCouponLimit || type == 1) {
            rl_get_coupon.visibility = View.GONE
        } else {
            //获取优惠券
            couponCommodityList(commodityId!!)

        }

    }

    // Confirming the dialog finishes the host activity, so the user leaves a page that has no
    // product.
    private fun showNoInfoDialog() {
        CommonDialog.start(requireActivity(), "该门店暂无此商品", "确定", View.OnClickListener {
            activity?.finish()
        })
    }

    // The evaluation section stays visible only when the request succeeds with a non-empty list. A
    // failure, an empty list or an exception hides it.
    private fun getEvaluateList(commodityId: String) {
        viewModel.evaluateList(EvaluateListBean(commodityId, 1, 2)).observe(this, androidx.lifecycle.Observer {
            try {
                if (null != it && it.success()) {
                    if (!it.data().evaluateList.isNullOrEmpty()) {
                        evaluationAdapter.setNewData(it.data().evaluateList)
                        ll_evaluation.visibility = View.VISIBLE
                    } else {
                        ll_evaluation.visibility = View.GONE
                    }
                } else {
                    ll_evaluation.visibility = View.GONE
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ll_evaluation.visibility = View.GONE
            }

        })
    }

    // Stores the full coupon list and shows the first three entries. couponList is cleared only
    // when new data is non-empty, so a later empty or failed response keeps the previous entries.
    // Next, couponRestrict decides whether general coupons are fetched before the coupon row is
    // settled.
    private fun couponCommodityList(commodityId: String) {
        viewModel.couponCommodityList(ProductCouponListBean(commodityId = commodityId)).observe(this, androidx.lifecycle.Observer {
            try {
                if (null != it && it.success()) {
                    if (!it.data().isNullOrEmpty()) {
                        couponList.clear()
                        couponList.addAll(it.data())

                        val couponShowList = mutableListOf<ProductCouponListEntity>()
                        it.data().forEachIndexed { index, productCouponListEntity ->
                            if (index < 3) {
                                couponShowList.add(productCouponListEntity)
                            }
                        }
                        couponAdapter.setNewData(couponShowList)
                        rv_coupon.visibility = View.VISIBLE
                    } else {
                        rv_coupon.visibility = View.GONE
                    }

                } else {
                    rv_coupon.visibility = View.GONE

                }

                if (productCommodityInfo!!.couponRestrict != "1") {
                    getCommonCouponList()
                } else {
                    showCouponLayout()
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }


        })
    }

    // Observes with the host context as owner, so delivery follows the activity's lifecycle rather
    // than this fragment's. The general coupons are always stored for the dialog, but the first
    // two are shown inline only when there are no product coupons.
    private fun getCommonCouponList() {
        couponViewModel.coupon(CouponListBean()).observe(context as LifecycleOwner, androidx.lifecycle.Observer {

            try {
                if (null != it && it.success()) {
                    if (!it.data().activities.isNullOrEmpty()) {
                        commonCouponList.clear()
                        commonCouponList.addAll(it.data().activities!!)

                        if (couponList.isNullOrEmpty()) {
                            val commonCouponShowList = mutableListOf<CouponListEntity.Activity>()
                            it.data().activities!!.forEachIndexed { index, activity ->
                                if (index < 2) {
                                    commonCouponShowList.add(activity)
                                }
                            }
                            commonCouponAdapter.setNewData(commonCouponShowList)
                            rv_common_coupon.visibility = View.VISIBLE
                        } else {
                            rv_common_coupon.visibility = View.GONE
                        }

                    } else {
                        rv_common_coupon.visibility = View.GONE
                    }
                } else {

                    rv_common_coupon.visibility = View.GONE
                }

                showCouponLayout()

            } catch (e: Exception) {
                e.printStackTrace()
            }

        })
    }

    // The coupon row shows when either list has at least one entry.
    private fun showCouponLayout() {
        if (couponList.isNullOrEmpty() && commonCouponList.isNullOrEmpty()) {
            rl_get_coupon.visibility = View.GONE
        } else {
            rl_get_coupon.visibility = View.VISIBLE
        }
    }

    // Any message from the server is shown as a toast. isCollect changes only on success, but the
    // icon and text are redrawn either way.
    private fun collect(collectType: String) {
        viewModel.collect(ProductCollectBean(UserInfoManager.getUserId(), commodityId!!, collectType)).observe(this, androidx.lifecycle.Observer {
            try {
                it?.message()?.let { message -> ToastUtils.showToast(message) }
                if (null != it && it.success()) {
                    productCommodityInfo!!.isCollect = if (collectType == "1") "1" else "2"
                }
                setCollectStatus(productCommodityInfo!!)

            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    // Only "1" counts as collected; any other value, including null, shows the uncollected icon
    // and text.
    private fun setCollectStatus(data: ProductDetailCommodityEntity) {
        if (data.isCollect == "1") {
            iv_collect.setImageResource(R.mipmap.icon_collected)
            tv_collect.text = "已关注"
        } else {
            iv_collect.setImageResource(R.mipmap.icon_no_collect)
            tv_collect.text = "关注"
        }
    }

    // A valid activity must name a commodity. That commodity then replaces commodityId and drives
    // the product and evaluation loads, while setFlashSaleInfo fills the header without waiting
    // for them. A non-success response only shows its message; an exception closes the page
    // through the no-info dialog.
    private fun getFlashSaleActivityDetail(activityId: String) {

        flashSaleViewModel.flashSaleActivityDetail(FlashSaleActivityDetailBean(activityId)).observe(this, androidx.lifecycle.Observer {

            try {
                if (null != it && it.success()) {
                    if (it.data() != null && !it.data().commodityId.isNullOrEmpty()) {

                        flashSaleActivityInfo = it.data()
                        commodityId = it.data().commodityId
                        getProductDetail(commodityId!!)
                        getEvaluateList(commodityId!!)
                        setFlashSaleInfo(it.data())
                    } else {
                        showNoInfoDialog()
                    }
                } else {
                    it?.message()?.let { message -> ToastUtils.showToast(message) }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                showNoInfoDialog()
            }

        })
    }

    // TimeUtils.currentTime classifies the activity: 0 counts down to endTime, -1 counts down to
    // beginTime, and any other value means it has ended. Remaining times use the server's nowTime
    // rather than the device clock. A remainder of zero or less hides the timer row.
    private fun setFlashSaleInfo(data: FlashSaleActivityDetailEntity) {

        tv_flash_sale_price.text = "￥${data.activityPrice}"
        tv_flash_sale_limit.text = "限购${data.orderLimit}份"

        when (TimeUtils.currentTime(data.beginTime, data.endTime, data.nowTime)) {

            0 -> {
                tv_time_hint.text = "距离结束还剩"

                val residueEnd = TimeUtils.currentTimeResidue(data.nowTime, data.endTime)
                if (residueEnd > 0) {
                    startCountDown(residueEnd)
                    ll_time.visibility = View.VISIBLE
                } else {
                    ll_time.visibility = View.GONE
                }
            }

            -1 -> {
                tv_time_hint.text = "距离开始还剩"
                val residueBegin = TimeUtils.currentTimeResidue(data.nowTime, data.beginTime)

                if (residueBegin > 0) {
                    startCountDown(residueBegin)
                    ll_time.visibility = View.VISIBLE
                } else {
                    ll_time.visibility = View.GONE
                }
            }

            else -> {
                tv_time_hint.text = "已结束"

                ll_time.visibility = View.GONE
            }
        }

    }

    // One extra second is added, so onFinish fires after the full interval; for example, 5000 ms
    // finishes after about 6000 ms. onTick is empty. When the timer finishes, refreshData reloads
    // the activity so a sale that has started or ended shows its new state.
    private fun startCountDown(millisInFuture: Long) {
        countDownTimer?.cancel()
        countDownTimer = null
        countDownTimer = object : CountDownTimer(millisInFuture + 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                refreshData()
            }
        }.start()
    }

    // All GSY videos and the countdown are released when the fragment is destroyed, so neither
    // outlives the page.
    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
        GSYVideoManager.releaseAllVideos()
    }

}
