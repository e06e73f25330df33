package com.company.xiaojiuwo.common.manager

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.company.ralrotec.ui.product.view.activity.ProductEvaluationListActivity
import com.company.xiaojiuwo.config.H5Config
import com.company.xiaojiuwo.ui.product.view.activity.ProductDetailActivity
import com.company.xiaojiuwo.ui.product.view.activity.ProductSearchActivity
import com.company.xiaojiuwo.ui.promotesales.entity.response.PromoteSalesListEntity
import com.company.xiaojiuwo.ui.selectshop.view.activity.SelectCityActivity
import com.company.xiaojiuwo.ui.selectshop.view.activity.SelectShopActivity
import com.company.xiaojiuwo.ui.splash.view.activity.GuideActivity
import com.company.xiaojiuwo.ui.web.view.activity.WebActivity

/**
 * 页面跳转
 */
object RouterManager {

    private const val MAIN_ACTIVITY = "com.company.xiaojiuwo.ui.main.view.activity.MainActivity"
    private const val LOGIN_ACTIVITY = "com.company.xiaojiuwo.ui.login.view.activity.LoginActivity"
    private const val VIP_ACTIVITY = "com.company.xiaojiuwo.ui.vip.view.activity.VipActivity"

    /**
     * 按类名打开页面（服务器配置的页面）
     */
    private fun intent(context: Context, className: String): Intent = Intent().setClassName(context, className)

    /**
     * 不是从页面打开时新建任务栈
     */
    private fun start(context: Context, intent: Intent) {
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    fun routerToMainActivity(activity: Activity) {
        activity.startActivity(intent(activity, MAIN_ACTIVITY))
    }

    fun routerToGuideActivity(activity: Activity) {
        activity.startActivity(Intent(activity, GuideActivity::class.java))
    }

    fun routerToUserAgreement(context: Context) {
        WebActivity.start(context, "用户服务协议", H5Config.getUserAgreement())
    }

    fun routerToPolicyAgreement(context: Context) {
        WebActivity.start(context, "隐私政策", H5Config.getPolicyAgreement())
    }

    fun routerToSelectShopActivityForResult(activity: Activity, requestCode: Int) {
        activity.startActivityForResult(Intent(activity, SelectShopActivity::class.java), requestCode)
    }

    fun routerToSelectCityActivityForResult(activity: Activity, requestCode: Int) {
        activity.startActivityForResult(Intent(activity, SelectCityActivity::class.java), requestCode)
    }

    fun routerToLoginActivity(context: Context) {
        start(context, intent(context, LOGIN_ACTIVITY))
    }

    fun routerToVipActivity(activity: Activity) {
        activity.startActivity(intent(activity, VIP_ACTIVITY))
    }

    fun routerToProductDetailActivity(context: Context, commodityId: String) {
        start(context, Intent(context, ProductDetailActivity::class.java).putExtra("commodityId", commodityId).putExtra("type", 0))
    }

    fun routerToFlashSaleProductDetailActivity(activity: Activity, activityId: String, commodityThumb: String) {
        activity.startActivity(
            Intent(activity, ProductDetailActivity::class.java).putExtra("activityId", activityId)
                .putExtra("commodityThumb", commodityThumb).putExtra("type", 1)
        )
    }

    fun routerToPromoteSalesProductDetailActivity(activity: Activity, commodityId: String, item: PromoteSalesListEntity.Comm) {
        activity.startActivity(
            Intent(activity, ProductDetailActivity::class.java).putExtra("commodityId", commodityId)
                .putExtra("promoteSalesInfo", item).putExtra("type", 2)
        )
    }

    fun routerToProductEvaluationListActivity(activity: Activity, commodityId: String) {
        activity.startActivity(Intent(activity, ProductEvaluationListActivity::class.java).putExtra("commodityId", commodityId))
    }

    fun routerToProductSearchActivity(activity: Activity) {
        activity.startActivity(Intent(activity, ProductSearchActivity::class.java))
    }

    /**
     * 按服务器配置的路由打开页面："页面类名?key=value&key=value"
     */
    fun routerByConfig(activity: Activity, androidUrl: String) {
        val parts = androidUrl.split("?")
        val intent = intent(activity, parts[0])
        parts.getOrNull(1)?.split("&")?.forEach {
            intent.putExtra(it.substringBefore("="), it.substringAfter("=", ""))
        }
        activity.startActivity(intent)
    }

    /**
     * 回到首页，切换到底部Tab（与MainActivity的TAB_ID一致）
     */
    private fun routerToMainTab(activity: Activity, tabId: Int) {
        LiveDataManager.postMainTabId(tabId)
        activity.startActivity(intent(activity, MAIN_ACTIVITY).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
    }

    fun routerHomeFragment(activity: Activity) {
        routerToMainTab(activity, 0)
    }

    fun routerToShoppingCarFragment(activity: Activity) {
        routerToMainTab(activity, 2)
    }

    /**
     * 订单支付
     * @param orderType 01 配送  31 门店自提  12 拼团
     * @param payTime 支付时限
     */
    fun routerToPayActivity(activity: Activity, orderId: String, orderType: String, column7: String, amount: Float, payTime: Int, isNormalOrder: Boolean) {
        activity.startActivity(
            intent(activity, "com.company.xiaojiuwo.ui.topay.view.activity.PayActivity").putExtra("orderId", orderId)
                .putExtra("orderType", orderType).putExtra("column7", column7).putExtra("amount", amount)
                .putExtra("payTime", payTime).putExtra("isNormalOrder", isNormalOrder)
        )
    }
}
