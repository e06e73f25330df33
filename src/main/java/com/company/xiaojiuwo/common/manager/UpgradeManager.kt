/*
 * Entry points for version updates. init gives AppUpdateUtils the application context its update
 * check needs, and checkUpgrade hands the check to CommonRequestManager.
 */
package com.company.xiaojiuwo.common.manager

import android.app.Application
import com.common.updatalibrary.utils.AppUpdateUtils
import com.ralrotec.base.view.activity.BaseActivity

/**
 * 版本更新
 */
object UpgradeManager {

    fun init(application: Application) {
        AppUpdateUtils.init(application)
    }

    fun checkUpgrade(activity: BaseActivity) {
        CommonRequestManager.checkUpdate(activity)
    }
}
