/*
 * Sets up the application process: it stores itself as the global context, initializes the
 * upgrade, push, customer-service and crash-report managers, and calls
 * UserInfoManager.versionLogout. It then registers lifecycle callbacks. The companion object holds
 * process-wide mutable state: tab position, context, current activity, limited goods list and
 * invite code. The callbacks keep currentActivity pointing at the most recently resumed activity.
 */
package com.company.ralrotec

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.multidex.MultiDexApplication
import com.company.xiaojiuwo.common.manager.CustomerServiceManager
import com.company.xiaojiuwo.common.manager.PushManager
import com.company.xiaojiuwo.common.manager.UpgradeManager
import com.company.xiaojiuwo.common.manager.UserInfoManager
import com.company.ralrotec.ui.shoppingcar.entity.LimitEntity
import com.ralrotec.common.manager.CrashReportManager

class App : MultiDexApplication() {

    /**
     * 公共静态变量
     */
    companion object {
        /**
         * 当前选中的首页底部导航栏位置
         */
        var homeTabPosition = 0

        /**
         * 全局Context
         */
        var context: Context? = null

        /**
         * 当前启动的Activity
         */
        var currentActivity: Activity? = null

        /**
         * 受限的商品列表
         */
        var limitList = ArrayList<LimitEntity>()

        /**
         * 邀请码
         */
        var inviteCode = ""
    }

    var callback: Application.ActivityLifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        }

        override fun onActivityStarted(activity: Activity) {
        }

        // 记录当前前台的Activity
        override fun onActivityResumed(activity: Activity) {
            // Only onActivityResumed writes currentActivity, so it keeps the last activity to
            // resume even after that activity is paused or destroyed.
            currentActivity = activity
        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityStopped(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityDestroyed(activity: Activity) {
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Set before the manager calls so that App.context is non-null by the time they run.
        App.context = this
        UpgradeManager.init(this)
        PushManager.init(this)
        CustomerServiceManager.init(this)
        UserInfoManager.versionLogout(this, false)
        CrashReportManager.init(this, false)
        // After registration the system calls these callbacks for each activity in this process.
        registerActivityLifecycleCallbacks(this.callback)
    }

}
