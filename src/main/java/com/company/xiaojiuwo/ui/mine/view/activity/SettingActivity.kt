/*
 * Drives the settings screen: it shows the version and cache size, shows the address, push,
 * account-deletion and logout rows only when logged in, and routes row taps to navigation, cache
 * clearing, an upgrade check or a logout dialog. The push switch first reads the server state and
 * only then gets its listener, which sends open or close requests; a refused request flips the
 * switch back while pushReverting is set. Logout unbinds the push device first, then logs out half
 * a second after the reply.
 */
package com.company.xiaojiuwo.ui.mine.view.activity

import android.content.Intent
import android.os.Handler
import android.view.View

import androidx.lifecycle.Observer

import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.common.manager.PushManager
import com.company.xiaojiuwo.common.manager.RouterManager
import com.company.xiaojiuwo.common.manager.UpgradeManager
import com.company.xiaojiuwo.common.manager.UserInfoManager
import com.company.xiaojiuwo.ui.address.view.activity.AddressListActivity
import com.company.xiaojiuwo.ui.mine.viewmodel.MineViewModel
import com.company.xiaojiuwo.utils.ToastUtils
import com.ralrotec.base.utils.CacheUtils
import com.ralrotec.base.utils.PackageUtils
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.common.manager.TitleBarManager
import com.ralrotec.common.view.dialog.CommonDialog
import kotlinx.android.synthetic.main.activity_setting.*

/**
 * 设置
 */
class SettingActivity : BaseActivity() {

    private val viewModel by lazy { MineViewModel() }

    // Set while a refused change turns the switch back, so the listener sends nothing for it.
    private var pushReverting = false

    override fun setContentView(): Int = R.layout.activity_setting

    override fun init() {
        //显示版本
        tv_version_name.text = "v${PackageUtils.getVersionName(this)}"
        //显示-缓存大小
        tv_cache_size.text = CacheUtils.getTotalCacheSize(this)
        //显示-地址、推送开关、注销账号、退出登录
        if (UserInfoManager.isLogin()) {
            // The push row is not shown here; pushQuery decides its visibility once the server
            // answers.
            rl_address.visibility = View.VISIBLE
            rl_account_destroy.visibility = View.VISIBLE
            rl_logout.visibility = View.VISIBLE
            pushQuery()
        } else {
            rl_address.visibility = View.GONE
            rl_switch_push.visibility = View.GONE
            rl_account_destroy.visibility = View.GONE
            rl_logout.visibility = View.GONE
        }
    }

    override fun setListener() {
        //返回
        TitleBarManager.backListener(toolbar) {
            finish()
        }

        //地址列表
        rl_address.setOnClickListener {
            if (UserInfoManager.isLogin()) {
                startActivity(Intent(this, AddressListActivity::class.java))
            } else {
                RouterManager.routerToLoginActivity(this)
            }
        }

        //清除缓存
        rl_clear_cache.setOnClickListener {
            clearCache()
        }

        //检查更新
        rl_version.setOnClickListener {
            UpgradeManager.checkUpgrade(this)
        }

        //注销账号
        rl_account_destroy.setOnClickListener {
            startActivity(Intent(this, AccountDestroyActivity::class.java))
        }

        //退出登录
        rl_logout.setOnClickListener {
            showLogoutDialog()
        }
    }

    /**
     * 清除缓存
     */
    private fun clearCache() {
        loading()
        // Both outcomes end with the same message and "0M"; when clearAllCache returns false, they
        // only come 500 ms later through the cache row's postDelayed.
        if (CacheUtils.clearAllCache(this)) {
            ToastUtils.showToast("清理完成")
            tv_cache_size.text = "0M"
            finishLoading()
        } else {
            rl_clear_cache.postDelayed({
                ToastUtils.showToast("清理完成")
                tv_cache_size.text = "0M"
                finishLoading()
            }, 500)
        }
    }

    /**
     * 退出登录-警示弹窗显示
     */
    private fun showLogoutDialog() {
        CommonDialog.start(this, "退出登录？", "确定", "取消") {
            unBindPushDevice()
        }
    }

    /**
     * 查询推送开关状态
     */
    private fun pushQuery() {
        loading(ll_content)
        // The switch is set from the reply before the listener is attached, so showing the server
        // state sends no request; a later emission replaces the listener rather than adding a
        // second one.
        viewModel.pushQuery().observe(this, Observer {
            loadingSuccess(ll_content)
            try {
                // A null or failed reply, or any exception while reading it, hides the push row,
                // so a state that was never loaded cannot be toggled.
                if (it != null && it.success()) {
                    //1:开启
                    switch_push.isChecked = it.data().state == 1
                    rl_switch_push.visibility = View.VISIBLE
                    //开关推送
                    switch_push.setOnCheckedChangeListener { _, isChecked ->
                        if (pushReverting) return@setOnCheckedChangeListener
                        // The request and the local push channel change start together; the
                        // server's answer only decides whether the switch stays where the user put
                        // it.
                        if (isChecked) {
                            pushOpen()
                            PushManager.turnOnPushChannel()
                        } else {
                            pushClose()
                            PushManager.turnOffPushChannel()
                        }
                    }
                } else {
                    rl_switch_push.visibility = View.GONE
                }
            } catch (e: Exception) {
                e.printStackTrace()
                rl_switch_push.visibility = View.GONE
            }
        })
    }

    /**
     * 开启推送消息通知
     */
    private fun pushOpen() {
        loading(false)
        viewModel.pushOpen().observe(this, Observer {
            finishLoading()
            try {
                if (it?.success() == true) {
                    // The switch already shows this value, so setting it again changes nothing and
                    // the listener does not fire.
                    switch_push.isChecked = true
                } else {
                    it?.message()?.let {
                        ToastUtils.showToast(it)
                    }
                    // Setting isChecked runs the listener at once, so the flag must be true during
                    // the assignment and cleared right after; otherwise the revert would call
                    // pushClose and turn the channel off as if the user had done it.
                    pushReverting = true
                    switch_push.isChecked = false
                    pushReverting = false
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    /**
     * 关闭推送消息通知
     */
    private fun pushClose() {
        loading(false)
        viewModel.pushClose().observe(this, Observer {
            finishLoading()
            try {
                if (it?.success() == true) {
                    switch_push.isChecked = false
                } else {
                    it?.message()?.let {
                        ToastUtils.showToast(it)
                    }
                    // Same guard as in pushOpen: without it, switching back on would call pushOpen
                    // and turn the push channel on again.
                    pushReverting = true
                    switch_push.isChecked = true
                    pushReverting = false
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    /**
     * 解绑推送设备
     */
    private fun unBindPushDevice() {
        loading(false)
        viewModel.unBindPushDevice().observe(this, Observer {
            // The reply is not checked: whether unbinding worked or not, the user is logged out
            // and the screen closed 500 ms after it arrives.
            finishLoading()
            //延迟0.5秒再退出登录
            Handler().postDelayed({
                UserInfoManager.logout()
                finish()
            }, 500.toLong())
        })
    }

}
