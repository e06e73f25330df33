/*
 * Shows a category screen with first classes as tabs, a vertical list of their second classes and
 * a two-column commodity grid, plus sort buttons and a label filter in a right-hand drawer. A
 * single mutable ProductBean, `product`, holds every filter, sort value and page number; each
 * control writes into it and then calls getCommodityList, which sends it as the list request. A
 * first class chosen through LiveDataManager.firstClassifyId or by tapping a tab leads to
 * getSecondClassifyList. That method puts an all row in front of the answer and loads page 1 of
 * the grid. Price sort and discount sort shut each other off, and delivery info reloads on a shop
 * change and whenever the fragment is shown again.
 */
package com.company.xiaojiuwo.ui.category.view.fragment

import android.graphics.Typeface
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.common.manager.LiveDataManager
import com.company.xiaojiuwo.common.manager.RouterManager
import com.company.xiaojiuwo.common.manager.ShopInfoManager
import com.company.xiaojiuwo.common.manager.UserInfoManager
import com.company.xiaojiuwo.ui.category.adapter.CategoryCommodityAdapter
import com.company.xiaojiuwo.ui.category.adapter.CategorySecondClassifyAdapter
import com.company.xiaojiuwo.ui.category.entity.request.FirstIdBean
import com.company.xiaojiuwo.ui.category.entity.request.ProductBean
import com.company.xiaojiuwo.ui.category.entity.response.SecondClassifyListEntity
import com.company.xiaojiuwo.ui.category.viewmodel.CategoryViewModel
import com.company.xiaojiuwo.ui.home.entity.response.HomeFirstClassifyListEntity
import com.company.xiaojiuwo.ui.product.adapter.CommodityLabelAdapter
import com.company.xiaojiuwo.ui.product.viewmodel.ProductViewModel
import com.company.xiaojiuwo.ui.topay.entity.request.SendInfoBean
import com.company.xiaojiuwo.ui.topay.viewmodel.PayViewModel
import com.google.android.material.tabs.TabLayout
import com.ralrotec.base.manager.RecyclerViewStatusManager
import com.ralrotec.base.view.fragment.BaseFragment
import kotlinx.android.synthetic.main.fragment_category.*

class CategoryFragment : BaseFragment() {

    // Each view model is created on first use; every request method on them returns an observable
    // that is observed with this fragment as owner.
    private val viewModel: CategoryViewModel by lazy { CategoryViewModel() }
    private val productViewModel: ProductViewModel by lazy { ProductViewModel() }
    private val payViewModel: PayViewModel by lazy { PayViewModel() }

    private val secondClassifyAdapter:CategorySecondClassifyAdapter by lazy { CategorySecondClassifyAdapter() }
    private val commodityLabelAdapter:CommodityLabelAdapter by lazy { CommodityLabelAdapter() }
    private val commodityAdapter:CategoryCommodityAdapter by lazy { CategoryCommodityAdapter() }
    // Holds data().count from the last successful list answer; load-more compares it with pageNo,
    // so it is treated as a page count.
    private var totalCount = 0
    // Stays empty until an id is pushed or the first class list arrives; getSecondClassifyList
    // ignores an empty id, and it also drops second class answers that do not match this value.
    private var firstClassifySelectId = ""
    // initTab adds one tab per entry in list order, so an index here equals a tab position.
    private var tabDatas = ArrayList<HomeFirstClassifyListEntity.FirstClassify>()
    // Reused for every commodity request; an empty string means no filter or no sort, and pageNo
    // is changed in place by refresh, load-more and failure handling.
    private var product = ProductBean("", "", "", "", "", "", content = "")

    override fun init() {
        rv_second_classify.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        rv_second_classify.adapter = secondClassifyAdapter
        rv_commodity_label.layoutManager = GridLayoutManager(activity,2)
        rv_commodity_label.adapter = commodityLabelAdapter
        rv_commodity.layoutManager = GridLayoutManager(context, 2)
        rv_commodity.adapter = commodityAdapter
        // The loading view over ll_content is cleared only by loadingSuccess in the commodity list
        // callback, so it stays up until the first commodity answer.
        loading(ll_content)

        getCommodityLabelList()
        // Registered before any tab exists, so the selection that initTab makes through addTab
        // already reaches onTabSelected.
        setTabListener()

        // When an id is already stored, the observer below receives it on start and handles
        // loading instead.
        if (LiveDataManager.firstClassifyId.value.isNullOrEmpty()){
            getFirstClassifyList()
        }
        // Each pushed id clears every sort, the label filter and content, then loads the tabs,
        // reloads the current tab, or selects the matching tab.
        LiveDataManager.firstClassifyId.observe(this, Observer {
            firstClassifySelectId = it
            switchHaveGoodsStatus(0)
            switchPriceRankStatus(0)
            switchDiscountRankStatus(0)
            product.labelingId = ""
            product.content = ""
            commodityLabelAdapter.currentPosition = -1
            commodityLabelAdapter.notifyDataSetChanged()
            // With no tabs yet, getFirstClassifyList keeps the id just set, because it only falls
            // back to the first tab when the id is empty.
            if (tabDatas.isEmpty())getFirstClassifyList()
            // The selected tab is not selected again, so its list reloads here without the filters.
            else if (tabDatas.getOrNull(tablayout.selectedTabPosition)?.firstClassifyId == it) getSecondClassifyList(it)
            else tabSelect(firstClassifySelectId)
        })
        getSendInfo()
        // A shop change reloads page 1 and the delivery text.
        LiveDataManager.shopInfo.observe(this, Observer {
            refreshData()
        })
    }

    override fun setListener() {
        super.setListener()
        search_view.setOnClickListener {
            RouterManager.routerToProductSearchActivity(requireActivity())
        }
        // Taps cycle "" or "2" to "1" and "1" to "2", so sorting by stock is never cleared from
        // here; every tap restarts at page 1 with the loading state (type 2).
        rl_has_good.setOnClickListener {
            if (product.isHaveGoods=="1"){
                switchHaveGoodsStatus(2)//切换为降序
            }else if (product.isHaveGoods==""||product.isHaveGoods=="2"){
                switchHaveGoodsStatus(1)//切换为升序
            }
            product.pageNo = 1
            getCommodityList(2)
        }
        // Choosing a price order also clears the discount sort inside switchPriceRankStatus.
        rl_price.setOnClickListener {
            if (product.priceRank=="1"){
                switchPriceRankStatus(2)//切换为降序
            }else if (product.priceRank==""||product.priceRank=="2"){
                switchPriceRankStatus(1)//切换为升序
            }
            product.pageNo = 1
            getCommodityList(2)
        }
        // Same cycle as price; choosing a discount order clears the price sort.
        rl_hot.setOnClickListener {
            if (product.discountRank=="1"){
                switchDiscountRankStatus(2)//切换为降序
            }else if (product.discountRank==""||product.discountRank=="2"){
                switchDiscountRankStatus(1)//切换为升序
            }
            product.pageNo = 1
            getCommodityList(2)
        }
        rl_search.setOnClickListener {
            drawer.openDrawer(Gravity.RIGHT)
        }
        // A tap only marks the label; the filter takes effect when tv_sure is pressed.
        commodityLabelAdapter.setOnItemClickListener { _, _, position ->
            commodityLabelAdapter.currentPosition = position
            commodityLabelAdapter.notifyDataSetChanged()
        }
        // Reset only clears the mark; product.labelingId keeps its old value until tv_sure is
        // pressed.
        reset.setOnClickListener {
            commodityLabelAdapter.currentPosition = -1
            commodityLabelAdapter.notifyDataSetChanged()
        }
        // Copies the marked row's label into the request, or "" when no row is marked, then
        // reloads from page 1.
        tv_sure.setOnClickListener {
            if (commodityLabelAdapter.currentPosition==-1){
                product.labelingId = ""
            }else{
                product.labelingId = commodityLabelAdapter.data[commodityLabelAdapter.currentPosition].label
            }
            drawer.closeDrawer(Gravity.RIGHT)
            product.pageNo = 1
            getCommodityList(2)
        }

        // Type 3 skips the loading state in the grid, because only type 2 shows it.
        refresh.setOnRefreshListener {
            product.pageNo = 1
            getCommodityList(3)
        }
        refresh.setOnLoadMoreListener {
            // Example: totalCount 5 and pageNo 2 gives pageNo 3 and a type 4 request; with pageNo
            // 5 it just stops the footer. A failed page is stepped back in getCommodityList.
            if (totalCount <= product.pageNo){
                refresh.finishLoadMore()
            }else{
                product.pageNo++
                getCommodityList(4)
            }
        }

        // A tap on the row already selected is ignored. Row 0 is the added all row and queries the
        // whole first class; other rows send only their secondClassifyId with firstClassifyId
        // cleared.
        secondClassifyAdapter.setOnItemClickListener { _, _, position ->
            if (secondClassifyAdapter.currentPosition == position)return@setOnItemClickListener
            secondClassifyAdapter.currentPosition = position
            secondClassifyAdapter.notifyDataSetChanged()
            if (position == 0) {
                product.firstClassifyId = firstClassifySelectId
                product.secondClassifyId = ""
            }else{
                product.firstClassifyId = ""
                product.secondClassifyId = secondClassifyAdapter.data[position].secondClassifyId
            }
            // The grid is emptied before the request so goods from the previous class are not
            // shown.
            commodityAdapter.data.clear()
            commodityAdapter.notifyDataSetChanged()
            product.pageNo = 1
            getCommodityList(2)
        }

        // Opens the detail screen for the commodityId of the tapped item.
        commodityAdapter.setOnItemClickListener { _, _, position ->
            RouterManager.routerToProductDetailActivity(requireActivity(),commodityAdapter.data[position].commodityId)
        }
    }
    /**
     * 0取消有货排序
     * 1选择有货排序并切换为升序
     * 2选择有货排序并切换为降序
     */
    private fun switchHaveGoodsStatus(type:Int){
        // States 0 and 2 use the same color and icon, so only state 1 is highlighted.
        when(type){
            0->{
                product.isHaveGoods=""
                tv_has_good.setTextColor(ContextCompat.getColor(requireActivity(),
                    R.color.color_333333))
                iv_has_good.setImageResource(R.mipmap.no_goods)
            }
            1->{
                product.isHaveGoods="1"
                tv_has_good.setTextColor(ContextCompat.getColor(requireActivity(),
                    R.color.color_0085f6))
                iv_has_good.setImageResource(R.mipmap.have_goods)
            }
            2->{
                product.isHaveGoods="2"
                tv_has_good.setTextColor(ContextCompat.getColor(requireActivity(),
                    R.color.color_333333))
                iv_has_good.setImageResource(R.mipmap.no_goods)
            }
        }
    }
    /**
     * 0取消选择价格排序
     * 1选择价格排序并切换为升序
     * 2选择价格排序并切换为降序
     */
    private fun switchPriceRankStatus(type:Int){
        // States 1 and 2 reset the discount sort; state 0 calls nothing, so the mutual calls end
        // after one step, e.g. price 1 calls discount 0 and stops.
        when(type){
            0->{
                product.priceRank=""
                tv_price.setTextColor(ContextCompat.getColor(requireActivity(),
                    R.color.color_666666))
                iv_price.setImageResource(R.mipmap.price_origal)
            }
            1->{
                product.priceRank="1"
                tv_price.setTextColor(ContextCompat.getColor(requireActivity(),
                    R.color.color_0085f6))
                iv_price.setImageResource(R.mipmap.price_up)
                switchDiscountRankStatus(0)
            }
            2->{
                product.priceRank="2"
                tv_price.setTextColor(ContextCompat.getColor(requireActivity(),
                    R.color.color_0085f6))
                iv_price.setImageResource(R.mipmap.price_down)
                switchDiscountRankStatus(0)
            }
        }
    }
    /**
     * 0取消选择优惠排序
     * 1选择优惠排序并切换为升序
     * 2选择优惠排序并切换为降序
     */
    private fun switchDiscountRankStatus(type:Int){
        // Mirrors switchPriceRankStatus: an active discount order resets the price sort, and 0
        // ends the chain.
        when(type){
            0->{
                product.discountRank=""
                tv_hot.setTextColor(ContextCompat.getColor(requireActivity(),
                    R.color.color_666666))
                iv_hot.setImageResource(R.mipmap.price_origal)
            }
            1->{
                product.discountRank="1"
                tv_hot.setTextColor(ContextCompat.getColor(requireActivity(),
                    R.color.color_0085f6))
                iv_hot.setImageResource(R.mipmap.price_up)
                switchPriceRankStatus(0)
            }
            2->{
                product.discountRank="2"
                tv_hot.setTextColor(ContextCompat.getColor(requireActivity(),
                    R.color.color_0085f6))
                iv_hot.setImageResource(R.mipmap.price_down)
                switchPriceRankStatus(0)
            }
        }
    }

    /**
     * 刷新数据
     */
    private fun refreshData() {
        // Restarts at page 1 so the new shop's goods replace the list rather than being appended.
        product.pageNo = 1
        getCommodityList(2)
        getSendInfo()
    }

    /**
     * 重新显示时刷新配送信息
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Runs only when the fragment is shown again, e.g. after another fragment was shown in its
        // place by a hide and show.
        if (!hidden) {
            getSendInfo()
        }
    }

    /**
     * 获取配送信息
     */
    private fun getSendInfo() {
        // When no user id is stored, a fixed id is sent instead.
        val userId = if (!TextUtils.isEmpty(UserInfoManager.getUserId())) UserInfoManager.getUserId() else "123"
        val shopId = ShopInfoManager.getShopId()
        // Every call adds a new observer on the LiveData returned for that request.
        payViewModel.getSendInfo(SendInfoBean(userId, shopId, "0")).observe(this, Observer {
            try {
                if (it != null && it.success()) {
                    // The delivery time is placed into the search box text; any exception while
                    // reading the nested data is printed and the old text stays.
                    search_view.setText("${it.data().merchantRules.deliveryTime}分钟为您送上放心酒！")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    override fun setContentView(): Int {
        return R.layout.fragment_category
    }
    /**
     * 商品标签列表
     */
    private fun getCommodityLabelList() {

        // Called once from init; a failed answer leaves the label list empty.
        productViewModel.commodityLabelList().observe(this, Observer {
            try {
                if (it != null && it.success()) {
                    commodityLabelAdapter.setNewData(it.data().commodityLabelList)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    /**
     * 一级分类列表
     */
    private fun getFirstClassifyList() {
        // A successful answer replaces tabDatas and rebuilds all tabs.
        viewModel.firstClassifyList().observe(this, Observer {
            try {
                if (it != null && it.success()) {
                    tabDatas = it.data().firstClassifyList
                    // Example: ids [a, b] with no prior selection sets a; a selection that was
                    // pushed earlier is kept even if it is not in the list.
                    if (firstClassifySelectId == ""&&tabDatas.isNotEmpty()) firstClassifySelectId = tabDatas[0].firstClassifyId
                    initTab()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    /**
     * 初始化tab
     */
    private fun initTab() {
        // Tabs are rebuilt from scratch; the tab whose id matches is added as selected, which
        // triggers onTabSelected and loads its second classes.
        tablayout.removeAllTabs()
        for (data in tabDatas) {
            var tab = tablayout.newTab().setText(data.firstClassifyName)
            tablayout.addTab(tab, data.firstClassifyId == firstClassifySelectId)
            switchTextStyle(tab)
        }
        // Selects the matching tab again after a delay, in case the selection made through addTab
        // did not take.
        tabSelect(firstClassifySelectId)
    }

    private fun tabSelect(firstClassifySelectId: String) {
        // Defaults to 0, so an id missing from tabDatas selects the first tab; with duplicate ids
        // the last match wins.
        var position = 0
        tabDatas.forEachIndexed { index, firstClassify ->
            if (firstClassifySelectId == firstClassify.firstClassifyId) {
                position = index
            }
        }
        // Selecting a tab that is already selected goes to onTabReselected, which does nothing, so
        // no reload happens in that case.
        tablayout.postDelayed({
            tablayout.getTabAt(position)?.select()
        }, 100)
    }

    private fun setTabListener() {
        tablayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                switchTextStyle(tab)
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                switchTextStyle(tab)
                commodityAdapter.data.clear()
                commodityAdapter.notifyDataSetChanged()
                // tab!! assumes the listener always gets a tab; its position indexes tabDatas.
                firstClassifySelectId = tabDatas[tab!!.position].firstClassifyId
                getSecondClassifyList(firstClassifySelectId)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })
    }

    private fun switchTextStyle(tab: TabLayout.Tab?) {
        try {
            if (tab == null) return
            // Assumes child 1 of the tab view is its TextView; a failed cast is caught and
            // printed, and the style is left unchanged.
            var tv = tab.view.getChildAt(1) as TextView
            // Selected tabs are bold at 18sp, others normal at 17sp.
            tv.typeface = Typeface.defaultFromStyle(if (tab.isSelected) Typeface.BOLD else Typeface.NORMAL)
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (tab.isSelected) 18f else 17f)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * 二级分类列表
     */
    private fun getSecondClassifyList(firstClassifySelectId: String) {
        // Empty ids come from an unset selection and send no request.
        if (firstClassifySelectId.isEmpty())return
        secondClassifyAdapter.data.clear()
        viewModel.secondClassifyList(FirstIdBean(firstClassifySelectId)).observe(this, Observer {
            try {
                // An answer for a first class that is no longer selected is dropped.
                if (it != null && it.success() && firstClassifySelectId == this.firstClassifySelectId) {
                    // Each new list starts with the all row selected, matching the product fields
                    // set below.
                    secondClassifyAdapter.currentPosition = 0
                    val secondClassifyList = ArrayList<SecondClassifyListEntity.SecondClassify>()
                    // The added all row has an empty secondClassifyId; the click listener relies
                    // on it being at position 0.
                    secondClassifyList.add(SecondClassifyListEntity.SecondClassify(false,"","全部",""))
                    secondClassifyList.addAll(it.data().secondClassifyList)
                    secondClassifyAdapter.setNewData(secondClassifyList)
                    product.firstClassifyId = firstClassifySelectId
                    product.secondClassifyId = ""
                    product.pageNo = 1
                    getCommodityList(2)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }
    /**
     * 商品列表
     */
    private fun getCommodityList(loadingType: Int) {
        // Only type 2 shows the loading state in the grid; types 3 and 4 rely on the refresh
        // header and footer.
        if (loadingType == 2)RecyclerViewStatusManager.showLoading(requireActivity(),commodityAdapter)
        // User and store ids are read again on every request, so a login or shop change is picked
        // up.
        product.userId = UserInfoManager.getUserId()
        product.storeId = ShopInfoManager.getShopId()
        productViewModel.productList(product).observe(this, Observer {
            try {
                if (it != null && it.success()) {
                    totalCount = it.data().count
                    // Page 1 replaces the data and scrolls to the top, showing the empty view when
                    // no goods come back; later pages append.
                    if (product.pageNo == 1) {
                        commodityAdapter.setNewData(it.data().commodityList)
                        rv_commodity.smoothScrollToPosition(0)
                        if (commodityAdapter.data.size==0){
                            RecyclerViewStatusManager.showEmpty(requireActivity(),commodityAdapter)
                        }
                    } else {
                        commodityAdapter.addData(it.data().commodityList)
                    }
                } else if (product.pageNo > 1) product.pageNo--
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Runs after success, failure or a caught exception, so the refresh indicators and the
            // content loading view are always closed.
            refresh.finishRefresh()
            refresh.finishLoadMore()
            loadingSuccess(ll_content)
        })
    }
}
