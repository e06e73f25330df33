/*
 * Runs the app's main screen: five tab fragments sit under a bottom navigation bar, and on start
 * the device location is used to pick a shop. A tab change comes from the navigation listener or
 * the mainTabId LiveData and goes through navigationSelect, which sets the icons, the status bar
 * and the visible fragment, and keeps currentTabId, currentId and lastIndex in step. Location runs
 * as a chain: checkLocationPermission, then a permission dialog or requestLocation, then
 * isCityOpen, then getShopList. switchLocationStatus drives the loading and failure panels and
 * falls back to the default location and shop. Activity results feed login, shop selection,
 * scanning and settings returns back into these flows, and EventBus delivers push bind and unbind
 * events between onStart and onDestroy.
 */
package com.company.xiaojiuwo.ui.main.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.common.manager.CityInfoManager
import com.company.xiaojiuwo.common.manager.CommonRequestManager
import com.company.xiaojiuwo.common.manager.LiveDataManager
import com.company.xiaojiuwo.common.manager.PermisionManager
import com.company.xiaojiuwo.common.manager.PushManager
import com.company.xiaojiuwo.common.manager.RouterManager
import com.company.xiaojiuwo.common.manager.ShopInfoManager
import com.company.xiaojiuwo.common.manager.UpgradeManager
import com.company.xiaojiuwo.common.manager.UserInfoManager
import com.company.xiaojiuwo.common.manager.platform.tencentmap.location.LocationManager
import com.company.xiaojiuwo.common.manager.platform.tencentmap.location.entity.LocationBean
import com.company.xiaojiuwo.common.manager.platform.tencentmap.location.listener.OnLocationCompleteListener
import com.company.xiaojiuwo.config.Constant
import com.company.xiaojiuwo.ui.category.view.fragment.CategoryFragment
import com.company.xiaojiuwo.ui.home.view.fragment.HomeFragment
import com.company.xiaojiuwo.ui.mine.view.fragment.MineFragment
import com.company.xiaojiuwo.ui.order.view.fragment.OrderCenterFragment
import com.company.xiaojiuwo.ui.selectshop.entity.request.CityInfoBean
import com.company.xiaojiuwo.ui.selectshop.entity.request.IsCityOpenBean
import com.company.xiaojiuwo.ui.selectshop.entity.request.ShopListBean
import com.company.xiaojiuwo.ui.selectshop.entity.response.IsYourCityOpenEntity
import com.company.xiaojiuwo.ui.selectshop.entity.response.ShopEntity
import com.company.xiaojiuwo.ui.selectshop.entity.response.ShopListEntity
import com.company.xiaojiuwo.ui.selectshop.viewmodel.SelectShopViewModel
import com.company.xiaojiuwo.ui.shoppingcar.view.fragment.ShoppingCarFragment
import com.company.xiaojiuwo.utils.ToastUtils
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan
import com.ralrotec.base.event.LocalEvent
import com.ralrotec.base.manager.StatusBarManager
import com.ralrotec.base.network.response.BaseResponse
import com.ralrotec.base.utils.DensityUtils
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.base.view.fragment.BaseFragment
import com.ralrotec.common.view.dialog.CommonDialog
import kotlinx.android.synthetic.main.activity_main.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks
import kotlin.system.exitProcess

/**
 * Implements PermissionCallbacks so that EasyPermissions can report location grants and denials to
 * onPermissionsGranted and onPermissionsDenied.
 */
class MainActivity : BaseActivity(), PermissionCallbacks {
    /**
     * Index from 0 to 4 of the tab shown last; onResume reapplies that tab's status bar style, so
     * coming back to this screen restores the tab's look.
     */
    private var currentTabId: Int = TAB_ID_HOME
    /**
     * Menu item id of the selected tab; the navigation listener compares against it so that
     * tapping the current tab again does nothing.
     */
    private var currentId: Int = R.id.navigation_home
    private var homeFragment: HomeFragment? = null
    /**
     * Positions must match the TAB_ID_* constants, because navigationSelect and setContentFragment
     * index this list directly by tab id.
     */
    private var mFragments: ArrayList<BaseFragment> = ArrayList()
    /**
     * Index of the fragment shown now, which the next switch hides; it starts at 0, so the first
     * switch to home hides and shows the same fragment in one transaction.
     */
    private var lastIndex: Int = 0
    /**
     * Time in milliseconds of the last back press that showed the exit toast; it starts at 0, so
     * the first press always shows the toast.
     */
    private var mExitTime: Long = 0
    /**
     * Created only on first use, which happens in isCityOpen.
     */
    private val selectShopViewModel by lazy { SelectShopViewModel() }

    companion object {
        const val TAB_ID_HOME = 0
        const val TAB_ID_CATEGORY = 1
        const val TAB_ID_SHOPPING_CAR = 2
        const val TAB_ID_ORDER_CENTER = 3
        const val TAB_ID_MINE = 4
        // 登录请求码
        const val REQUEST_CODE_LOGIN = 0
        // 选择店铺请求码
        const val REQUEST_CODE_SELECT_SHOP = 10
    }

    override fun setContentView(): Int = R.layout.activity_main

    /**
     * Uses the same transparent, light-font style that setStatusBar applies to the home tab, since
     * home is the tab shown first.
     */
    override fun initStatusBar() {
        //默认电池栏样式
        StatusBarManager.setStatusBar(this, R.color.transparent, darkFont = false, darkColor = false, isSetViewPadding = true)
    }

    override fun init() {
        // 设置底部导航栏属性
        nav_view.itemIconTintList = null
        // Kept in its own field, outside the list, so that scan results in onActivityResult can be
        // passed to its scanDataHandle.
        homeFragment = HomeFragment()
        // The fragments are added before navigationSelect(TAB_ID_HOME) runs below, because that
        // call indexes this list.
        mFragments.add(homeFragment!!)
        mFragments.add(CategoryFragment())
        mFragments.add(ShoppingCarFragment())
        mFragments.add(OrderCenterFragment())
        mFragments.add(MineFragment())
        // 设置默认显示首页
        navigationSelect(TAB_ID_HOME)
        // 购物车商品数量变化时更新底部导航栏角标
        LiveDataManager.shoppingCarCount.observe(this, Observer { t ->
            if (t != null && t.isNotEmpty()) {
                // Null or empty count strings are skipped here; a count of zero or less still
                // reaches initUnReadMessageViews, which then adds no badge.
                initUnReadMessageViews(t)
            }
        })
        // 主页tabId监听
        LiveDataManager.mainTabId.observe(this, Observer { tabId ->
            when (tabId) {
                // Setting selectedItemId fires the navigation listener, so the login check and the
                // repeat-tap filter still apply; for example, a posted tab id of 3 while logged
                // out opens login. Ids outside 0 to 4 are ignored.
                TAB_ID_HOME -> nav_view.selectedItemId = R.id.navigation_home
                TAB_ID_CATEGORY -> nav_view.selectedItemId = R.id.navigation_category
                TAB_ID_SHOPPING_CAR -> nav_view.selectedItemId = R.id.navigation_shopping_car
                TAB_ID_ORDER_CENTER -> nav_view.selectedItemId = R.id.navigation_order
                TAB_ID_MINE -> nav_view.selectedItemId = R.id.navigation_mine
            }
        })
        // 检查升级
        UpgradeManager.checkUpgrade(this)
        // 检查定位权限并定位
        checkLocationPermission()
    }

    override fun setListener() {
        super.setListener()
        // 底部导航栏点击监听
        nav_view.setOnNavigationItemSelectedListener(object : BottomNavigationView.OnNavigationItemSelectedListener {
            override fun onNavigationItemSelected(item: MenuItem): Boolean {
                // The orders tab needs a login. Returning false keeps the current item selected,
                // and the REQUEST_CODE_LOGIN branch of onActivityResult switches to orders after a
                // successful login.
                if (item.itemId == R.id.navigation_order && !UserInfoManager.isLogin()) {
                    RouterManager.routerToLoginActivityForResult(this@MainActivity, REQUEST_CODE_LOGIN)
                    return false
                }
                // Only a change of tab updates currentId and switches the content; tapping the
                // current tab again returns false and changes nothing.
                if (item.itemId != currentId) {
                    currentId = item.itemId
                    when (item.itemId) {
                        R.id.navigation_home -> navigationSelect(TAB_ID_HOME)
                        R.id.navigation_category -> navigationSelect(TAB_ID_CATEGORY)
                        R.id.navigation_shopping_car -> navigationSelect(TAB_ID_SHOPPING_CAR)
                        R.id.navigation_order -> navigationSelect(TAB_ID_ORDER_CENTER)
                        R.id.navigation_mine -> navigationSelect(TAB_ID_MINE)
                    }
                    return true
                }
                return false
            }
        })
        // 选择店铺
        tv_select_shop.setOnClickListener {
            // The result arrives in onActivityResult: RESULT_OK hides the location panels (status
            // 4), and any other result falls back to the default location (status 3).
            RouterManager.routerToSelectShopActivityForResult(this, REQUEST_CODE_SELECT_SHOP)
        }
        // 点击加载状态
        tv_request_location.setOnClickListener {
            // Tapping this label restarts the whole permission and location flow from the loading
            // state.
            checkLocationPermission()
        }
    }

    override fun onResume() {
        super.onResume()
        // VIP info and real-name auth state are fetched again on every resume, but only while
        // logged in.
        if (UserInfoManager.isLogin()) {
            CommonRequestManager.getVipInfo(this)
            CommonRequestManager.getRealAuthState(this)
        }
        setStatusBar(currentTabId)
    }

    /**
     * Finds the BottomNavigationMenuView among nav_view's children and attaches a count badge
     * TextView to its third item; if no menu view is found, nothing happens.
     */
    private fun initUnReadMessageViews(numberStr: String) {
        var menuView: BottomNavigationMenuView? = null
        for (i in 0 until nav_view.childCount) {
            val child = nav_view.getChildAt(i)
            if (child is BottomNavigationMenuView) {
                menuView = child
                break
            }
        }
        if (menuView != null) {
            val context: Context = this
            // The 10dp padding gives the badge a 20dp right margin and a 5dp top margin; the badge
            // itself is 40 by 40 raw pixels, pinned to the item's right edge.
            val itemPadding = DensityUtils.dp2px(context, 10f)
            val msgTvParams = FrameLayout.LayoutParams(40, 40)
            msgTvParams.gravity = Gravity.RIGHT
            msgTvParams.rightMargin = itemPadding * 2
            msgTvParams.topMargin = itemPadding / 2

            // 这里取得是下标2，这里我的购物车是第三个，也就是3
            val itemView = menuView.getChildAt(2) as BottomNavigationItemView
            // Children after the first two of the item view are badges added by earlier calls;
            // removal starts at index 2.
            val childCount = itemView.childCount
            if (childCount > 2) {
                for (i in 2 until childCount) {
                    itemView.removeViewAt(i)
                }
            }
            val msgTextView = TextView(context)
            // 有消息时展示，没有时移除
            if (TextUtils.isEmpty(numberStr) || Integer.parseInt(numberStr) <= 0) {
                val nowChildCount = itemView.childCount
                if (nowChildCount > 2) {
                    for (i in 2..nowChildCount) {
                        itemView.removeViewAt(i)
                    }
                }
            } else {
                // The badge shows the string exactly as received, so "12" appears as 12, drawn as
                // white 10sp text centred on the shopping_car_count background.
                msgTextView.text = numberStr
                msgTextView.setBackgroundResource(R.drawable.shopping_car_count)
                msgTextView.setTextColor(Color.WHITE)
                msgTextView.gravity = Gravity.CENTER
                msgTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
                itemView.addView(msgTextView, msgTvParams)
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }

    /**
     * 底部导航栏选择事件监听
     * @param position
     */
    private fun navigationSelect(position: Int) {
        // 设置导航栏样式
        setNavigation(position)
        // 设置状态栏样式
        setStatusBar(position)
        // 设置内容
        setContentFragment(position)
        // currentTabId is set last, after the fragment switch; setContentFragment tracks the
        // hidden fragment through lastIndex, not through this field.
        currentTabId = position
    }

    /**
     * 设置底部导航栏选择颜色显示效果
     * @param navigationId
     */
    private fun setNavigation(navigationId: Int) {
        // Icons are swapped by hand between the _selected and _normal images because init clears
        // itemIconTintList, so the view does not tint them. Each branch checks one item and resets
        // the other four, and an id outside 0 to 4 changes nothing.
        val home = nav_view.menu.findItem(R.id.navigation_home)
        val category = nav_view.menu.findItem(R.id.navigation_category)
        val shoppingCar = nav_view.menu.findItem(R.id.navigation_shopping_car)
        val order = nav_view.menu.findItem(R.id.navigation_order)
        val mine = nav_view.menu.findItem(R.id.navigation_mine)
        when (navigationId) {
            TAB_ID_HOME -> {
                home.isChecked = true
                home.setIcon(R.mipmap.icon_navigation_home_selected)
                category.setIcon(R.mipmap.icon_navigation_category_normal)
                shoppingCar.setIcon(R.mipmap.icon_navigation_shopping_car_normal)
                order.setIcon(R.mipmap.icon_navigation_order_normal)
                mine.setIcon(R.mipmap.icon_navigation_mine_normal)
            }
            TAB_ID_CATEGORY -> {
                category.isChecked = true
                home.setIcon(R.mipmap.icon_navigation_home_normal)
                category.setIcon(R.mipmap.icon_navigation_category_selected)
                shoppingCar.setIcon(R.mipmap.icon_navigation_shopping_car_normal)
                order.setIcon(R.mipmap.icon_navigation_order_normal)
                mine.setIcon(R.mipmap.icon_navigation_mine_normal)
            }
            TAB_ID_SHOPPING_CAR -> {
                shoppingCar.isChecked = true
                home.setIcon(R.mipmap.icon_navigation_home_normal)
                category.setIcon(R.mipmap.icon_navigation_category_normal)
                shoppingCar.setIcon(R.mipmap.icon_navigation_shopping_car_selected)
                order.setIcon(R.mipmap.icon_navigation_order_normal)
                mine.setIcon(R.mipmap.icon_navigation_mine_normal)
            }
            TAB_ID_ORDER_CENTER -> {
                order.isChecked = true
                home.setIcon(R.mipmap.icon_navigation_home_normal)
                category.setIcon(R.mipmap.icon_navigation_category_normal)
                shoppingCar.setIcon(R.mipmap.icon_navigation_shopping_car_normal)
                order.setIcon(R.mipmap.icon_navigation_order_selected)
                mine.setIcon(R.mipmap.icon_navigation_mine_normal)
            }
            TAB_ID_MINE -> {
                mine.isChecked = true
                home.setIcon(R.mipmap.icon_navigation_home_normal)
                category.setIcon(R.mipmap.icon_navigation_category_normal)
                shoppingCar.setIcon(R.mipmap.icon_navigation_shopping_car_normal)
                order.setIcon(R.mipmap.icon_navigation_order_normal)
                mine.setIcon(R.mipmap.icon_navigation_mine_selected)
            }
        }
    }

    /**
     * 设置头部状态栏显示效果
     * @param navigationId
     */
    private fun setStatusBar(navigationId: Int) {
        // Home and mine get a transparent bar with light text and view padding; category, shopping
        // car and orders get a white bar with dark text. Any other id leaves the bar as it is.
        when (navigationId) {
            TAB_ID_HOME -> StatusBarManager.setStatusBar(this, R.color.transparent, darkFont = false, darkColor = false, isSetViewPadding = true)
            TAB_ID_CATEGORY -> StatusBarManager.setStatusBar(this, R.color.white, darkFont = true)
            TAB_ID_SHOPPING_CAR -> StatusBarManager.setStatusBar(this, R.color.white, darkFont = true)
            TAB_ID_ORDER_CENTER -> StatusBarManager.setStatusBar(this, R.color.white, darkFont = true)
            TAB_ID_MINE -> StatusBarManager.setStatusBar(this, R.color.transparent, darkFont = false, darkColor = false, isSetViewPadding = true)
        }
    }

    /**
     * 不保存实例状态
     * @param outState
     */
    override fun onSaveInstanceState(outState: Bundle) {
    }

    override fun onBackPressed() {
        // A second press within 2000 ms of the first runs the normal back handling and then ends
        // the process with exitProcess(0). For example, presses at 0 ms and 1500 ms exit; presses
        // at 0 ms and 2500 ms show the toast twice and restart the timer.
        if (System.currentTimeMillis() - mExitTime < 2000) {
            super.onBackPressed()
            exitProcess(0)
        } else {
            mExitTime = System.currentTimeMillis()
            ToastUtils.showToast("再按一次返回键退出应用")
        }
    }

    /**
     * 设置内容区域Fragment
     * @param position
     */
    private fun setContentFragment(position: Int) {
        // Hides the fragment at lastIndex and shows the one at position in a single transaction.
        // Fragments are added on first use and only hidden afterwards, so their state lasts across
        // tab switches. commitAllowingStateLoss lets a switch made after state is saved, such as
        // one from onActivityResult, commit without throwing.
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        val f: Fragment = mFragments[position]
        // 隐藏上一个Fragment
        val hide: Fragment = mFragments[lastIndex]
        lastIndex = position
        transaction.hide(hide)
        if (!f.isAdded) {
            supportFragmentManager.beginTransaction().remove(f).commit()
            transaction.add(R.id.fl_content, f)
        }
        transaction.show(f).commitAllowingStateLoss()
    }

    override fun onStart() {
        super.onStart()
        // Registration is checked first because onStart runs on every return to the foreground,
        // and EventBus rejects a second registration of the same subscriber; unregistering only in
        // onDestroy keeps events coming while the screen is stopped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * 处理页面返回结果
     * @param requestCode
     * @param resultCode
     * @param data
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Most results are handled only with RESULT_OK; the one exception is a cancelled shop
        // selection, which falls back to the default location in the else branch.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // 登录成功后切换到订单页
                REQUEST_CODE_LOGIN -> {
                    // currentId is set before switching, so the listener later treats orders as
                    // the selected tab and ignores a repeat tap on it.
                    currentId = R.id.navigation_order
                    navigationSelect(TAB_ID_ORDER_CENTER)
                }
                REQUEST_CODE_SELECT_SHOP -> {
                    switchLocationStatus(4)
                }
                // 扫码
                1 -> {
                    //获取扫码结果
                    if (data == null) {
                        ToastUtils.showToast("二维码数据错误")
                        return
                    }
                    try {
                        val scanResult: Parcelable? = data.getParcelableExtra(ScanUtil.RESULT)
                        // A non-empty original value is passed to homeFragment.scanDataHandle,
                        // while a missing or empty value shows the error toast. A result of
                        // another type skips this block and shows nothing, and any thrown
                        // exception is printed and then toasted.
                        if (null == scanResult || scanResult is HmsScan) {
                            //展示结果
                            if (!TextUtils.isEmpty((scanResult as HmsScan?)?.getOriginalValue())) {
                                homeFragment!!.scanDataHandle(scanResult?.getOriginalValue()!!)
                            } else {
                                ToastUtils.showToast("二维码数据错误")
                            }
                            return
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ToastUtils.showToast("二维码数据错误")
                    }
                }
                // 从系统权限设置页面返回
                AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE -> {
                    // After coming back from the system settings page opened by AppSettingsDialog,
                    // the permission check runs again.
                    checkLocationPermission()
                }
            }
        } else {
            when (requestCode) {
                REQUEST_CODE_SELECT_SHOP -> {
                    switchLocationStatus(3)
                }
            }
        }
    }

    /**
     * 绑定或解绑推送设备
     * @param messageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun bindPush(messageEvent: LocalEvent<Any>) {
        // The subscription is sticky, so an event posted before registration in onStart is still
        // delivered once the activity registers. Both branches do nothing unless logged in, and
        // any other status_type is ignored.
        when (messageEvent.status_type) {
            "event_push_device_bind" -> {
                if (!UserInfoManager.isLogin()) {
                    return
                }
                CommonRequestManager.bindPushDevice(this, PushManager.getDeviceId())
            }
            "event_push_device_unbind" -> {
                if (!UserInfoManager.isLogin()) {
                    return
                }
                CommonRequestManager.unBindPushDevice(this)
            }
        }
    }

    /**
     * 检查定位权限
     */
    private fun checkLocationPermission() {
        // Shows the loading state first. With permission, it locates at once. If permission can
        // still be requested, it loads the default location without a toast (null extra) and then
        // shows the dialog: confirm asks for permission, and cancel loads the default again with a
        // toast naming the default shop. Otherwise, 500 ms later, it falls back to the default
        // with the standard toast.
        switchLocationStatus(1)
        if (PermisionManager.hasLocationPermissions(this)) {
            // 有权限，直接定位
            requestLocation()
        } else {
            // 没有必要权限
            if (PermisionManager.isCanRequestLocationPermission()) {
                // 没有被永久拒绝，还可以申请定位权限
                switchLocationStatus(3, null)
                CommonDialog.start(this,
                        "选择门店",
                        "",
                        "最近门店",
                        "默认",
                        isCancelable = false,
                        needClose = false,
                        onConfirmClickListener = View.OnClickListener { PermisionManager.requestLocationPermissions(this) },
                        onCancelClickListener = View.OnClickListener { switchLocationStatus(3, "已为您切换到默认门店：${ShopInfoManager.getDefaultShop().shopName}") })
            } else {
                // 已经永久拒绝，不会再次申请权限
                Handler().postDelayed(Runnable {
                    switchLocationStatus(3)
                }, 500L)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // EasyPermissions reads the result and calls onPermissionsGranted or onPermissionsDenied
        // on this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 将请求结果交给EasyPermissions处理
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // Only the coarse location permission is acted on; once it is granted, the check runs
        // again, finds the permission and starts locating.
        if (perms.contains("android.permission.ACCESS_COARSE_LOCATION")) {
            checkLocationPermission()
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        if (perms.contains("android.permission.ACCESS_COARSE_LOCATION")) {
            // The denial is recorded in PermisionManager before falling back to the default
            // location with the standard toast.
            PermisionManager.saveLocationPermissionDenied()
            switchLocationStatus(3)
        }
    }

    /**
     * 请求定位
     */
    private fun requestLocation() {
        // Asks for one location fix. On success the fix goes to isCityOpen and status 2 keeps the
        // loading panel up; on failure status 3 uses the default location.
        LocationManager.startRequestSingleLocation(this, true, object : OnLocationCompleteListener {
            override fun onLocationComplete(success: Boolean, locationBean: LocationBean) {
                if (success) {
                    // 定位成功
                    isCityOpen(locationBean)
                    switchLocationStatus(2)
                } else {
                    // 定位失败，使用默认定位
                    switchLocationStatus(3)
                }
            }
        })
    }

    /**
     * Status codes: 1 means locating, 2 means located and loading shops, 3 means falling back to
     * the default location, 4 means a shop was found, and 5 means the city has no open shop. For
     * status 3, a null extra gives no toast, an empty one gives the standard toast, and any other
     * string is shown as given.
     */
    private fun switchLocationStatus(status: Int, extra: String? = "") {
        when (status) {
            1 -> {
                // 定位中
                tv_location_status.text = extra?.let { if (it.isEmpty()) "定位中..." else it }
                Glide.with(this).load(R.mipmap.loading).into(iv_location_status)
                tv_location_status.visibility = View.GONE
                ll_location_fail.visibility = View.GONE
                ll_location_status.visibility = View.VISIBLE
            }
            2 -> {
                // 定位成功
                tv_location_status.text = extra?.let { if (it.isEmpty()) "加载中..." else it }
                Glide.with(this).load(R.mipmap.loading).into(iv_location_status)
                tv_location_status.visibility = View.GONE
                ll_location_fail.visibility = View.GONE
                ll_location_status.visibility = View.VISIBLE
            }
            3 -> {
                // 定位失败或者拒绝权限
                isCityOpen(Constant.DEFAULT_LOCATION)
                extra?.let {
                    ToastUtils.showLong(if (extra.isEmpty()) "获取位置权限被拒绝，为您切换到默认门店：${ShopInfoManager.getDefaultShop().shopName}" else extra)
                }
                // Ends in status 2, so the loading panel stays up until the lookup finishes with
                // status 4 or 5.
                switchLocationStatus(2)
            }
            4 -> {
                // 成功获取到门店
                ll_location_fail.visibility = View.GONE
                ll_location_status.visibility = View.GONE
            }
            5 -> {
                // 当前城市没有开启门店
                LiveDataManager.postShopInfo(ShopInfoManager.getDefaultShop())
                ll_location_fail.visibility = View.GONE
                ll_location_status.visibility = View.GONE
            }
        }
    }

    /**
     * 城市是否已经开通
     * @param locationBean
     */
    private fun isCityOpen(locationBean: LocationBean) {
        // A success with a non-empty cityId saves the city and looks up shops near the location.
        // An empty id, a failed or null response, or an exception all end in status 5, which uses
        // the default shop.
        selectShopViewModel.isCityOpen(IsCityOpenBean(locationBean.city)).observe(this, Observer { t: BaseResponse<IsYourCityOpenEntity>? ->
            try {

                if (t != null && t.success()) {

                    if (t.data().cityId.isNotEmpty()) {
                        CityInfoManager.saveCity(CityInfoBean(t.data().cityId, locationBean.city))
                        getShopList(t.data().cityId, locationBean.latitude, locationBean.longitude)
                    } else {
                        switchLocationStatus(5)
                    }

                } else {
                    switchLocationStatus(5)
                }

            } catch (e: Exception) {
                e.printStackTrace()
                switchLocationStatus(5)
            }
        })
    }

    /**
     * 根据经纬度查询店铺
     * @param shopCityId
     * @param latitude
     * @param longitude
     */
    private fun getShopList(shopCityId: String, latitude: Double, longitude: Double) {
        // ShopListBean gets (cityId, longitude, latitude), which reverses this method's latitude
        // and longitude parameter order.
        selectShopViewModel.shopList(ShopListBean(shopCityId, longitude, latitude)).observe(this, Observer { t: BaseResponse<ShopListEntity>? ->
            try {
                if (t == null || !t.success()) {
                    switchLocationStatus(5)
                    return@Observer
                }
                if (!t.data().shopList.isEmpty()) {
                    // The first shop in the returned list becomes the current shop; an empty list
                    // falls back to the default shop through status 5.
                    val bean: ShopEntity = t.data().shopList[0]
                    LiveDataManager.postShopInfo(bean)
                    // 停止定位和获取店铺中提示
                    switchLocationStatus(4)
                } else {
                    switchLocationStatus(5)
                }
                // The shopping car count is refreshed after any successful response, whether or
                // not a shop was found; a failed response returns before this line, and an
                // exception is only printed.
                CommonRequestManager.getShoppingCarTotalCount(this)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    /**
     * Confirming opens shop selection with REQUEST_CODE_SELECT_SHOP, and that result is then
     * handled in onActivityResult like the top bar's select button.
     */
    private fun showSelectCityDialog() {
        CommonDialog.start(this,
                "提示",
                "定位失败，请手动选择城市和门店",
                "确定",
                "取消",
                onConfirmClickListener = View.OnClickListener { RouterManager.routerToSelectShopActivityForResult(this, REQUEST_CODE_SELECT_SHOP) })
    }
}
