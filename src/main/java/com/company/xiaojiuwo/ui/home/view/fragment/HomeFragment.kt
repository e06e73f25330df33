/*
 * Builds the home tab: a page menu, a banner, a flash-sale row, a bargain grid and a commodity
 * grid, each filled by its own network call. All of them load through refresh, which runs only
 * when the shared shop LiveData emits. Each loader observes a new LiveData from HomeViewModel or
 * FlashSaleViewModel and updates only its own section, so the sections can finish in any order.
 * onlineActivityData is set by one of those calls and read by the top menu holders when a
 * discount-card entry is tapped.
 */
package com.company.xiaojiuwo.ui.home.view.fragment

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.common.entity.QRCodeInfoEntity
import com.company.xiaojiuwo.common.manager.LiveDataManager
import com.company.xiaojiuwo.common.manager.PermisionManager
import com.company.xiaojiuwo.common.manager.RouterManager
import com.company.xiaojiuwo.common.manager.ShopInfoManager
import com.company.xiaojiuwo.ui.category.adapter.CategoryCommodityAdapter
import com.company.xiaojiuwo.ui.flashsale.entity.request.FlashSaleActivityHotListBean
import com.company.xiaojiuwo.ui.flashsale.viewmodel.FlashSaleViewModel
import com.company.xiaojiuwo.ui.home.adapter.HomeBannerAdapter
import com.company.xiaojiuwo.ui.home.adapter.HomeCutPriceAdapter
import com.company.xiaojiuwo.ui.home.entity.request.BannerBean
import com.company.xiaojiuwo.ui.home.entity.request.CutPriceListBean
import com.company.xiaojiuwo.ui.home.entity.request.HomeJpBean
import com.company.xiaojiuwo.ui.home.entity.request.OnlineActivityBean
import com.company.xiaojiuwo.ui.home.entity.response.BannerEntity
import com.company.xiaojiuwo.ui.home.entity.response.HomeThemeEntity
import com.company.xiaojiuwo.ui.home.entity.response.OnlineActivityEntity
import com.company.xiaojiuwo.ui.home.viewmodel.HomeViewModel
import com.company.xiaojiuwo.ui.main.view.activity.MainActivity
import com.company.xiaojiuwo.utils.ToastUtils
import com.google.gson.Gson
import com.huawei.hms.hmsscankit.ScanUtil
import com.ralrotec.base.view.fragment.BaseFragment
import com.ralrotec.common.view.dialog.TextDialog
import com.stx.xhb.pagemenulibrary.PageMenuLayout
import com.youth.banner.Banner
import kotlinx.android.synthetic.main.fragment_home.*

class HomeFragment : BaseFragment() {

    private val viewModel: HomeViewModel by lazy { HomeViewModel() }
    private val flashSaleViewModel: FlashSaleViewModel by lazy { FlashSaleViewModel() }

    // Created on first use by the lazy initializer FlashSaleActivityHotAdapterFactory; its items
    // supply activityId and commodityThumb for the detail route.
    private val flashSaleActivityHotAdapter by lazy(FlashSaleActivityHotAdapterFactory)
    private val cutPriceAdapter: HomeCutPriceAdapter by lazy { HomeCutPriceAdapter() }
    private val commodityAdapter: CategoryCommodityAdapter by lazy { CategoryCommodityAdapter() }

    /**
     * 营销活动状态，优惠卡入口据此判断是否上线
     */
    var onlineActivityData: OnlineActivityEntity? = null

    override fun setContentView(): Int = R.layout.fragment_home

    // The flash-sale row scrolls sideways, while the bargains and commodities are both shown in
    // two-column grids.
    override fun init() {
        rv_flash_sale.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        rv_flash_sale.adapter = flashSaleActivityHotAdapter
        rv_cut_price.layoutManager = GridLayoutManager(activity, 2)
        rv_cut_price.adapter = cutPriceAdapter
        rv_commodity.layoutManager = GridLayoutManager(activity, 2)
        rv_commodity.adapter = commodityAdapter
        // 门店变化时保存门店并刷新首页
        LiveDataManager.shopInfo.observe(this, Observer {
            // The shop is saved before refresh, so requests whose defaults read ShopInfoManager,
            // such as CutPriceListBean, use the shop just chosen.
            ShopInfoManager.saveShopInfo(it)
            tv_shop_name.text = it.shopName
            refresh()
        })
    }

    override fun setListener() {
        super.setListener()
        // Shop selection is started on the host activity under
        // MainActivity.REQUEST_CODE_SELECT_SHOP.
        tv_shop_name.setOnClickListener {
            RouterManager.routerToSelectShopActivityForResult(requireActivity(), MainActivity.REQUEST_CODE_SELECT_SHOP)
        }
        tv_search.setOnClickListener {
            RouterManager.routerToProductSearchActivity(requireActivity())
        }
        // 扫码结果由MainActivity的onActivityResult（请求码1）交给scanDataHandle
        tv_scan.setOnClickListener {
            // The scanner starts only when permissions are already granted; otherwise this tap
            // only requests them.
            if (PermisionManager.hasScanPermissions(requireContext())) {
                ScanUtil.startScan(requireActivity(), 1)
            } else {
                PermisionManager.requestScanPermissions(this)
            }
        }
        ll_life_container.setOnClickListener(LifeContainerClickListener(this))
        // Position indexes the adapter's current data, so a tap uses the list last set by
        // setNewData.
        flashSaleActivityHotAdapter.setOnItemClickListener { _, _, position ->
            val item = flashSaleActivityHotAdapter.data[position]
            RouterManager.routerToFlashSaleProductDetailActivity(requireActivity(), item.activityId, item.commodityThumb)
        }
        cutPriceAdapter.setOnItemClickListener { _, _, position ->
            val item = cutPriceAdapter.data[position]
            // Only activityId and commodityId are passed; the other two route arguments are empty
            // strings.
            RouterManager.routerToCutActiveChangeDetailActivity(requireActivity(), "", item.activityId, item.commodityId, "")
        }
        commodityAdapter.setOnItemClickListener { _, _, position ->
            RouterManager.routerToProductDetailActivity(requireActivity(), commodityAdapter.data[position].commodityId)
        }
    }

    // Issues all six home requests together; a failure in one leaves the other sections as they
    // are.
    private fun refresh() {
        getHomeTheme()
        getBannerList()
        getOnlineActivity()
        getFlashSaleActivityHotList()
        getCutPriceList()
        getHomeJp()
    }

    private fun getHomeTheme() {
        viewModel.getHomeTheme().observe(this, Observer {
            if (it != null && it.success()) {
                // The menu shows List1 entries followed by List2 entries, so 8 and 4 entries give
                // 12 items. The lookup goes through view!!, so the fragment view must exist when
                // the response arrives.
                val photo = it.data().function.app.photo
                view!!.findViewById<PageMenuLayout<HomeThemeEntity.FunctionEntity.App.Photo.Entrance>>(R.id.page_menu)
                    .setPageDatas(photo.List1 + photo.List2, TopFunctionHolderCreator(this))
            }
        })
    }

    private fun getBannerList() {
        // The banner is shown only on success with a non-empty list; any failure or an empty list
        // hides it. Each response gets a new HomeBannerAdapter.
        viewModel.bannerList(BannerBean("1")).observe(this, Observer {
            if (it != null && it.success() && it.data().bannerList.isNotEmpty()) {
                (banner as Banner<BannerEntity, HomeBannerAdapter>).setAdapter(HomeBannerAdapter(it.data().bannerList))
                banner.start()
                banner.visibility = View.VISIBLE
            } else {
                banner.visibility = View.GONE
            }
        })
    }

    private fun getOnlineActivity() {
        viewModel.getOnlineActivity(OnlineActivityBean()).observe(this, Observer {
            if (it != null && it.success()) {
                // The value is kept only on success. A failed call leaves the previous value,
                // which stays null until the first success, and then a discount-card entry only
                // shows its toast.
                onlineActivityData = it.data()
            }
        })
    }

    private fun getFlashSaleActivityHotList() {
        flashSaleViewModel.flashSaleActivityHotList(FlashSaleActivityHotListBean()).observe(this, Observer {
            // A failure and an empty list are handled alike: the adapter is emptied and the whole
            // flash-sale block is hidden.
            val list = if (it != null && it.success()) it.data().list else emptyList()
            flashSaleActivityHotAdapter.setNewData(list)
            ll_flash_sale.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
        })
    }

    private fun getCutPriceList() {
        viewModel.getCutPriceList(CutPriceListBean()).observe(this, Observer {
            // Same rule as the flash-sale row: on failure or an empty list, the grid is cleared
            // and its block hidden.
            val list = if (it != null && it.success()) it.data().cutList else emptyList()
            cutPriceAdapter.setNewData(list)
            ll_cut_price.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
        })
    }

    private fun getHomeJp() {
        viewModel.homeJp(HomeJpBean(type = "1")).observe(this, Observer {
            if (it != null && it.success()) {
                // On failure nothing is replaced, so the grid keeps whatever list it had.
                commodityAdapter.setNewData(it.data().commodityList)
            }
        })
    }

    /**
     * 扫码结果
     */
    fun scanDataHandle(result: String) {
        // Expects result to be JSON whose data object carries type, code19 and code91. Any
        // exception while parsing it or reading those fields shows the error toast instead of the
        // dialog.
        try {
            val data = Gson().fromJson(result, QRCodeInfoEntity::class.java).data
            // The dialog shows the type on one line, then each code on its own line.
            TextDialog.start(requireActivity(), "扫码结果", "类型：${data.type}\n${data.code19}\n${data.code91}")
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showToast("二维码数据错误")
        }
    }
}
