package com.company.xiaojiuwo.common.manager

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.company.xiaojiuwo.config.H5Config
import com.company.xiaojiuwo.ui.selectshop.view.activity.SelectCityActivity
import com.company.xiaojiuwo.ui.selectshop.view.activity.SelectShopActivity
import com.company.xiaojiuwo.ui.splash.view.activity.GuideActivity
import com.company.xiaojiuwo.ui.web.view.activity.WebActivity

/**
 * 页面跳转
 */
object RouterManager {

    private const val MAIN_ACTIVITY = "com.company.xiaojiuwo.ui.main.view.activity.MainActivity"

    /**
     * 按类名打开页面（服务器配置的页面）
     */
    private fun intent(context: Context, className: String): Intent = Intent().setClassName(context, className)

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
}
