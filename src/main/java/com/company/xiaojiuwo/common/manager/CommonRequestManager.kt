/*
 * Sends shared network requests through lazily created view models and handles each reply in an
 * Observer bound to the given activity's lifecycle. Replies are stored in UserInfoManager as
 * status strings or pushed to LiveDataManager for screens to observe. Adding to the cart chains
 * into a cart-count refresh, and the VIP lookup chains from type "0" into type "1". Most handlers
 * check success() and catch and print exceptions, so a bad reply is printed instead of thrown.
 */
package com.company.xiaojiuwo.common.manager

import androidx.lifecycle.Observer
import com.common.updatalibrary.utils.AppUpdateUtils
import com.common.updatalibrary.utils.entity.DownloadInfo
import com.company.xiaojiuwo.ui.mine.entity.request.PushDeviceBindBean
import com.company.xiaojiuwo.ui.mine.viewmodel.MineViewModel
import com.company.xiaojiuwo.ui.shoppingcar.entity.request.AddShoppingCarBean
import com.company.xiaojiuwo.ui.shoppingcar.entity.request.ShoppingCarCountBean
import com.company.xiaojiuwo.ui.shoppingcar.viewmodel.ShoppingCarViewModel
import com.company.xiaojiuwo.ui.vip.entity.request.VipInfoBean
import com.company.xiaojiuwo.ui.vip.viewmodel.VipViewModel
import com.company.xiaojiuwo.utils.ToastUtils
import com.ralrotec.base.network.listener.RequestCompleteListener
import com.ralrotec.base.view.activity.BaseActivity

/**
 * 统一处理公共的网络请求
 * 例如：获取vip信息等
 */
object CommonRequestManager {
    /**
     * Each view model is created on first use and then kept in this singleton and shared by every
     * caller.
     */
    private val vipViewModel by lazy { VipViewModel() }
    /**
     * A second MineViewModel instance, separate from mineViewModel below; only the push bind and
     * unbind requests go through it.
     */
    private val settingViewModel by lazy { MineViewModel() }
    private val shoppingCarViewModel by lazy { ShoppingCarViewModel() }
    private val mineViewModel by lazy { MineViewModel() }

    /**
     * 获取vip信息
     */
    fun getVipInfo(activity: BaseActivity) {
        getVipInfo(activity, "0")
    }

    fun getVipInfo(activity: BaseActivity, vipType: String) {
        vipViewModel.getVipInfo(VipInfoBean(vipType = vipType)).observe(activity, Observer {
            try {
                // A null or failed reply ends the chain here, so a failed type "0" lookup also
                // skips the type "1" lookup.
                if (it == null || !it.success()) {
                    return@Observer
                }
                // Example: getVipInfo(activity) sends type "0", stores its vipState as the year
                // status, then sends type "1" and stores that vipState as the month status; any
                // other type is requested but nothing is stored.
                when (vipType) {
                    "0" -> {
                        UserInfoManager.saveYearVipStatus(it.data().vipState)
                        getVipInfo(activity, "1")
                    }
                    "1" -> {
                        UserInfoManager.saveMonthVipStatus(it.data().vipState)
                    }
                    else -> {
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    /**
     * 查询实名认证状态
     */
    fun getRealAuthState(activity: BaseActivity) {
        getRealAuthState(activity, null)
    }
    /**
     * 查询实名认证状态
     * @param requestCompleteListener 请求结束监听
     */
    fun getRealAuthState(
        activity: BaseActivity,
        requestCompleteListener: RequestCompleteListener?
    ) {
        // Each read of realAuthState sends the request.
        mineViewModel.realAuthState.observe(activity, Observer {
            try {
                if (it == null || !it.success()) {
                    return@Observer
                }
                val result = if (it.data().realNameAuthentic) {
                    "1"
                } else {
                    "0"
                }
                UserInfoManager.saveRealNameStatus(result)
                // The listener runs only after a successful reply has been stored as "1" or "0";
                // after a null or failed reply, or an exception, it is not called.
                requestCompleteListener?.onRequestComplete()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }
    /**
     * 查询购物车总数量
     */
    fun getShoppingCarTotalCount(activity: BaseActivity) {
        shoppingCarViewModel.getShoppingCarTotalCount(ShoppingCarCountBean())
            .observe(activity, Observer {
                // Unlike the other handlers, this does not check success(): any reply with
                // non-null data posts its number, and a null reply or null data posts null.
                LiveDataManager.postShoppingCarCount(
                    if (it != null && it.data() != null) {
                        it.data().number
                    } else {
                        null
                    }
                )
            })
    }

    /**
     * 添加商品至购物车
     *
     * @param commodityId 商品id
     */
    fun addToShoppingCar(activity: BaseActivity, commodityId: String) {
        this.addToShoppingCar(activity, commodityId, 1, 0, null)
    }

    /**
     * 添加商品至购物车
     *
     * @param commodityId 商品id
     * @param amount 数量
     * @param frozenCount 去凑单商品数量
     */
    fun addToShoppingCar(
        activity: BaseActivity,
        commodityId: String,
        amount: Int,
        frozenCount: Int,
        requestCompleteListener: RequestCompleteListener?
    ) {
        // Loading is shown before the request and closed by finishLoading inside the observer, so
        // it stays up until a reply is delivered.
        activity.loading(false)
        shoppingCarViewModel.addToShoppingCar(
            AddShoppingCarBean(
                commodityId = commodityId,
                amount = amount,
                frozenCount = frozenCount
            )
        ).observe(activity, Observer {
            try {
                if (it != null && it.success()) {
                    // A successful add refreshes the cart total, which reaches screens through
                    // LiveDataManager.shoppingCarCount, before the listener is told.
                    getShoppingCarTotalCount(activity)
                    requestCompleteListener?.onRequestComplete()
                } else {
                    // On failure the server message is shown as a toast only when present; a null
                    // reply shows nothing, and the listener is not called.
                    it?.message()?.run {
                        ToastUtils.showToast(this)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Placed after the try/catch, so loading is closed on success, failure and exception
            // alike.
            activity.finishLoading()
        })

    }
    /**
     * 推送devicesBind
     * @param deviceId
     */
    fun bindPushDevice(activity: BaseActivity, deviceId: String) {
        settingViewModel.pushDeviceBind(
            PushDeviceBindBean(
                deviceId = deviceId
            )
        ).observe(activity, Observer { entity ->

        })
    }

    /**
     * 推送设备解绑
     */
    fun unBindPushDevice(activity: BaseActivity) {
        settingViewModel.unBindPushDevice().observe(activity, Observer { entity ->

        })
    }
    /**
     * 检查更新
     */
    fun checkUpdate(activity: BaseActivity) {
        mineViewModel.checkUpdate("ralrotec").observe(activity, Observer { entity ->
            try {
                if (entity == null || !entity.success()) {
                    return@Observer
                }
                entity.data()?.run {
                    // Only a switchCtl of "0" starts the update check; a null data body or any
                    // other value skips it.
                    if (this.switchCtl == "0") {
                        // versionCode is a string parsed with toInt(); a non-numeric value throws
                        // NumberFormatException, which the catch below prints, and no update
                        // prompt is shown.
                        AppUpdateUtils.getInstance().checkUpdate(
                            DownloadInfo()
                                .setApkUrl(this.url)
                                .setProdVersionCode(this.versionCode.toInt())
                                .setProdVersionName(this.versionName)
                                .setForceUpdateFlag(
                                    when {
                                        // A coerceUpdate of "Y" gives force flag 1; "N" and any
                                        // other value give 0.
                                        this.coerceUpdate == "Y" -> {
                                            1
                                        }
                                        this.coerceUpdate == "N" -> {
                                            0
                                        }
                                        else -> {
                                            0
                                        }
                                    }
                                )
                                .setUpdateLog(this.updateContent)
                        )
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

}
