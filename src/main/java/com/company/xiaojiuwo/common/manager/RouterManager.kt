/*
 * Builds intents for the app's screens and starts them. A screen is reached either by class
 * reference or by its fully qualified class name through intent(), which routerByConfig also uses
 * for names coming from server config. Methods that take a Context go through start(), which adds
 * FLAG_ACTIVITY_NEW_TASK when the caller is not an activity. Methods that take an Activity start
 * the screen directly, and some of them start it for a result.
 */
package com.company.xiaojiuwo.common.manager

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.company.ralrotec.ui.product.view.activity.ProductEvaluationListActivity
import com.company.xiaojiuwo.config.H5Config
import com.company.xiaojiuwo.ui.coupon.view.activity.MyCouponListActivity
import com.company.xiaojiuwo.ui.order.view.activity.OrderDetailActivity
import com.company.xiaojiuwo.ui.order.view.activity.OrderSendTrackActivity
import com.company.xiaojiuwo.ui.order.view.activity.PickUpCodeShopListActivity
import com.company.xiaojiuwo.ui.cutprice.view.activity.CutActiveChangeDetailActivity
import com.company.xiaojiuwo.ui.mygiftcard.view.activity.MyGiftCardDetailActivity
import com.company.xiaojiuwo.ui.discountscard.view.activity.DiscountsCardActivity
import com.company.xiaojiuwo.ui.main.view.activity.MainActivity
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

    /**
     * Reached by name rather than by class reference, so a wrong name fails only when
     * startActivity is called.
     */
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
        // Starting an activity from an application or service context without this flag throws,
        // because there is no task to join; an activity caller keeps the new screen in its own
        // task.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    fun routerToMainActivity(activity: Activity) {
        // Unlike routerToMainTab, this adds no clear-top flags.
        activity.startActivity(intent(activity, MAIN_ACTIVITY))
    }

    fun routerToGuideActivity(activity: Activity) {
        // Uses a class reference, unlike the main screen, which is reached by name.
        activity.startActivity(Intent(activity, GuideActivity::class.java))
    }

    fun routerToUserAgreement(context: Context) {
        // WebActivity.start receives the page title and the agreement URL from H5Config.
        WebActivity.start(context, "用户服务协议", H5Config.getUserAgreement())
    }

    fun routerToPolicyAgreement(context: Context) {
        WebActivity.start(context, "隐私政策", H5Config.getPolicyAgreement())
    }

    fun routerToSelectShopActivityForResult(activity: Activity, requestCode: Int) {
        // The result comes back to the caller's onActivityResult under requestCode.
        activity.startActivityForResult(Intent(activity, SelectShopActivity::class.java), requestCode)
    }

    fun routerToSelectCityActivityForResult(activity: Activity, requestCode: Int) {
        activity.startActivityForResult(Intent(activity, SelectCityActivity::class.java), requestCode)
    }

    fun routerToLoginActivity(context: Context) {
        // Accepts any Context, so callers outside an activity get a new task through start().
        start(context, intent(context, LOGIN_ACTIVITY))
    }

    fun routerToVipActivity(activity: Activity) {
        activity.startActivity(intent(activity, VIP_ACTIVITY))
    }

    fun routerToProductDetailActivity(context: Context, commodityId: String) {
        // type 0 goes with a commodityId. The flash sale route sends 1 with an activityId and a
        // thumbnail, and the promotion route sends 2 with the promotion item.
        start(context, Intent(context, ProductDetailActivity::class.java).putExtra("commodityId", commodityId).putExtra("type", 0))
    }

    fun routerToFlashSaleProductDetailActivity(activity: Activity, activityId: String, commodityThumb: String) {
        activity.startActivity(
            Intent(activity, ProductDetailActivity::class.java).putExtra("activityId", activityId)
                .putExtra("commodityThumb", commodityThumb).putExtra("type", 1)
        )
    }

    fun routerToPromoteSalesProductDetailActivity(activity: Activity, commodityId: String, item: PromoteSalesListEntity.Comm) {
        // The promotion item travels as an extra, so PromoteSalesListEntity.Comm must be
        // Serializable or Parcelable for putExtra to accept it.
        activity.startActivity(
            Intent(activity, ProductDetailActivity::class.java).putExtra("commodityId", commodityId)
                .putExtra("promoteSalesInfo", item).putExtra("type", 2)
        )
    }

    fun routerToProductEvaluationListActivity(activity: Activity, commodityId: String) {
        // Opens the full review list for one product, with the id under the commodityId key.
        activity.startActivity(Intent(activity, ProductEvaluationListActivity::class.java).putExtra("commodityId", commodityId))
    }

    fun routerToProductSearchActivity(activity: Activity) {
        activity.startActivity(Intent(activity, ProductSearchActivity::class.java))
    }

    /**
     * 按服务器配置的路由打开页面："页面类名?key=value&key=value"
     */
    fun routerByConfig(activity: Activity, androidUrl: String) {
        // Splits on every ?, so only the text between the first and second ? is read as the query;
        // for example, "a.B?x=1&y" opens a.B with x="1" and y="".
        val parts = androidUrl.split("?")
        val intent = intent(activity, parts[0])
        parts.getOrNull(1)?.split("&")?.forEach {
            // Every value is put as a String, so the target must read it with getStringExtra even
            // when it looks like a number.
            intent.putExtra(it.substringBefore("="), it.substringAfter("=", ""))
        }
        activity.startActivity(intent)
    }

    /**
     * 回到首页，切换到底部Tab（与MainActivity的TAB_ID一致）
     */
    private fun routerToMainTab(activity: Activity, tabId: Int) {
        // The tab id is handed over through LiveDataManager before the start, not as an intent
        // extra.
        LiveDataManager.postMainTabId(tabId)
        // CLEAR_TOP with SINGLE_TOP finishes the screens above an existing main screen and
        // delivers the intent to that screen instead of creating a new one.
        activity.startActivity(intent(activity, MAIN_ACTIVITY).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
    }

    fun routerHomeFragment(activity: Activity) {
        routerToMainTab(activity, MainActivity.TAB_ID_HOME)
    }

    fun routerToShoppingCarFragment(activity: Activity) {
        routerToMainTab(activity, MainActivity.TAB_ID_SHOPPING_CAR)
    }

    /**
     * 提交订单，type：2 购物车结算
     */
    fun routerToSubmitOrderActivity(activity: Activity, type: Int) {
        activity.startActivity(intent(activity, "com.company.xiaojiuwo.ui.topay.view.activity.SubmitOrderActivity").putExtra("type", type))
    }

    fun routerToMyCouponListActivity(context: Context) {
        // Context-based like login, so it also works from outside an activity.
        start(context, Intent(context, MyCouponListActivity::class.java))
    }

    fun routerToOrderDetailActivity(activity: Activity, orderId: String) {
        activity.startActivity(Intent(activity, OrderDetailActivity::class.java).putExtra("orderId", orderId))
    }

    /**
     * 门店自提的取货码和取货门店
     */
    fun routerToPickUpCodeShopListActivity(activity: Activity, orderId: String, fromPay: Boolean) {
        activity.startActivity(Intent(activity, PickUpCodeShopListActivity::class.java).putExtra("orderId", orderId).putExtra("fromPay", fromPay))
    }

    fun routerToOrderSendTrackActivity(activity: Activity, orderId: String) {
        activity.startActivity(Intent(activity, OrderSendTrackActivity::class.java).putExtra("orderId", orderId))
    }

    /**
     * 订单支付
     * @param orderType 01 配送  31 门店自提  12 拼团
     * @param payTime 支付时限
     */
    fun routerToPayActivity(activity: Activity, orderId: String, orderType: String, column7: String, amount: Float, payTime: Int, isNormalOrder: Boolean) {
        // amount goes as a Float and payTime as an Int, so the target must read them with the
        // matching typed getters.
        activity.startActivity(
            intent(activity, "com.company.xiaojiuwo.ui.topay.view.activity.PayActivity").putExtra("orderId", orderId)
                .putExtra("orderType", orderType).putExtra("column7", column7).putExtra("amount", amount)
                .putExtra("payTime", payTime).putExtra("isNormalOrder", isNormalOrder)
        )
    }

    fun routerToLoginActivityForResult(activity: Activity, requestCode: Int) {
        // Starts login for a result, unlike routerToLoginActivity, so it needs an Activity rather
        // than a Context.
        activity.startActivityForResult(intent(activity, LOGIN_ACTIVITY), requestCode)
    }

    fun routerToAccountDestroyAgreement(activity: Activity) {
        WebActivity.start(activity, "注销协议", H5Config.getAccountDestroyAgreement())
    }

    // 促销活动（砍价、礼品卡）
    fun routerToCutActiveChangeDetailActivity(activity: Activity, orderId: String, activityId: String, commId: String, helpUserId: String) {
        activity.startActivity(
            Intent(activity, CutActiveChangeDetailActivity::class.java).putExtra("orderId", orderId).putExtra("activityId", activityId)
                .putExtra("commId", commId).putExtra("helpUserId", helpUserId)
        )
    }

    fun routerToMyGiftCardDetailActivity(activity: Activity, orderId: String, state: String, sendCardName: String, id: String) {
        activity.startActivity(
            Intent(activity, MyGiftCardDetailActivity::class.java).putExtra("orderId", orderId).putExtra("state", state)
                .putExtra("sendCardName", sendCardName).putExtra("id", id)
        )
    }

    fun routerToDiscountsCardActivity(activity: Activity) {
        activity.startActivity(Intent(activity, DiscountsCardActivity::class.java))
    }
}
