/*
 * Gates startup on the user agreement. A user who has not yet agreed sees a dialog: declining
 * finishes the activity, while accepting saves the choice, initialises WeChat and push, and routes
 * onward. A user who has already agreed goes straight through agreement and next. next sends the
 * user to the guide screen until "is_not_first" is stored, and to the main screen after that.
 * Permission results from EasyPermissions and the return from the system settings screen also lead
 * to next.
 */
package com.company.xiaojiuwo.ui.splash.view.activity

import android.app.Activity
import android.content.Intent
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.common.manager.DataSaveManager
import com.company.xiaojiuwo.common.manager.PermisionManager
import com.company.xiaojiuwo.common.manager.PushManager
import com.company.xiaojiuwo.common.manager.RouterManager
import com.company.xiaojiuwo.common.manager.UserInfoManager
import com.company.xiaojiuwo.common.manager.platform.wechat.WeChatManager
import com.company.xiaojiuwo.ui.mine.view.dialog.UserAgreementDialog
import com.ralrotec.base.listener.OnConfirmClickListener
import com.ralrotec.base.manager.StatusBarManager
import com.ralrotec.base.view.activity.BaseActivity
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

class SplashActivity : BaseActivity(), EasyPermissions.PermissionCallbacks {

    override fun initStatusBar() {
        StatusBarManager.setImmersionStatusBar(this)
    }

    override fun setContentView(): Int = R.layout.activity_splash

    override fun init() {
        if (!UserInfoManager.isAgree()) {
            // The first listener handles declining and closes the app's entry screen. The second
            // listener handles accepting.
            UserAgreementDialog.start(this, OnConfirmClickListener {
                finish()
            }, OnConfirmClickListener {
                // Saved before anything else, so the next launch skips the dialog.
                UserInfoManager.saveAgree(true)
                agreement()
                next()
            })
        } else {
            agreement()
            next()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    private fun next() {
        if (DataSaveManager.getBoolean("is_not_first", false)) {
            RouterManager.routerToMainActivity(this)
            finish()
        } else {
            RouterManager.routerToGuideActivity(this)
            finish()
        }
    }

    /**
     * Called only after consent has been given or saved, so WeChat and push registration never run
     * before the user agrees.
     */
    private fun agreement() {
        WeChatManager.init(this)
        PushManager.register(this)
    }

    /**
     * When every permission is already held, startup continues. Otherwise a request is made, and
     * its outcome returns through onRequestPermissionsResult.
     */
    private fun checkAllPermission() {
        if (PermisionManager.hasAllPermissions(this)) {
            next()
        } else {
            PermisionManager.requestAllPermissions(this)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarding the result lets EasyPermissions dispatch to onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        next()
    }

    /**
     * Denied permissions do not block startup, and the user still moves on.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        next()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // With RESULT_OK from the app settings screen, startup continues only if every
                // permission is now held. Otherwise this screen stays.
                AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE -> {
                    if (PermisionManager.hasAllPermissions(this)) {
                        next()
                    }
                }
            }
        }
    }

    /**
     * Passing 0, 0 removes the exit transition.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }
}
