/*
 * Runs account deletion as a chain of gated steps: the confirm button goes on only when the
 * agreement flag is on, then a warning dialog, then a phone-code dialog, then the deletion
 * request. isAgreement is the only state the click handlers share. On a successful response the
 * user is logged out, sent home and the screen is closed after a 500 ms delay. On failure, the
 * message from the server is shown as a toast.
 */
package com.company.xiaojiuwo.ui.mine.view.activity

import android.os.Handler
import android.view.View
import androidx.lifecycle.Observer
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.common.manager.RouterManager
import com.company.xiaojiuwo.common.manager.UserInfoManager
import com.company.xiaojiuwo.ui.mine.entity.request.AccountDestroyBean
import com.company.xiaojiuwo.ui.mine.view.dialog.SendPhoneCodeDialog
import com.company.xiaojiuwo.ui.mine.viewmodel.MineViewModel
import com.company.xiaojiuwo.utils.ToastUtils
import com.ralrotec.base.listener.OnConfirmClickListener
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.common.manager.TitleBarManager
import com.ralrotec.common.view.dialog.CommonDialog
import kotlinx.android.synthetic.main.activity_account_destroy.*

/**
 *  注销账号
 */
class AccountDestroyActivity : BaseActivity() {
    private val viewModel: MineViewModel by lazy { createViewModel() }
    // Starts false, so confirm shows the "please agree" toast until iv_select is tapped; each tap
    // flips it.
    private var isAgreement = false

    override fun setContentView(): Int {
        return R.layout.activity_account_destroy
    }

    override fun init() {
    }

    override fun setListener() {
        TitleBarManager.backListener(toolbar) { finish() }
        tv_account_destroy_agreement.setOnClickListener {
            RouterManager.routerToAccountDestroyAgreement(this)
        }
        iv_select.setOnClickListener {
            isAgreement = !isAgreement
            // The icon follows the flag, so the tick the user sees always matches the gate checked
            // in the confirm handler.
            iv_select.setImageResource(if (isAgreement) R.mipmap.icon_selected else R.mipmap.icon_no_select)
        }
        tv_confirm.setOnClickListener {
            if (!isAgreement) {
                ToastUtils.showToast("请同意协议")
            } else {
                showAccountDestroyDialog()
            }
        }
    }

    /**
     * 显示注销账号提示弹窗
     */
    private fun showAccountDestroyDialog() {
        // Only the listener passed here moves the flow on, so the phone-code step is reached only
        // through the 注销 choice.
        CommonDialog.start(
            this,
            "账号注销成功后，将无法再次登录且无法查看与账户相关的任何信息，确定要注销吗？",
            "注销",
            "再想想",
            View.OnClickListener {
                showSendPhoneCodeDialog()
            }
        )
    }


    /**
     * 显示验证码弹窗
     */
    private fun showSendPhoneCodeDialog() {
        // The code goes to the phone number UserInfoManager holds now; whatever code the user
        // confirms is passed unchanged to accountDestroy.
        SendPhoneCodeDialog.start(
            this, UserInfoManager.getPhone(), object : OnConfirmClickListener<String> {
                override fun onConfirmClick(code: String) {
                    accountDestroy(code)
                }
            })
    }

    /**
     * 注销账号
     */
    private fun accountDestroy(code: String) {
        // The observer's first step dismisses this loading state, for success and failure alike.
        loading(false)
        viewModel.accountDestroy(AccountDestroyBean(code = code))
            .observe(this, Observer {
                finishLoading()
                try {
                    if (it != null && it.success()) {
                        // The Handler is created inside the observer on the main thread, so the
                        // delayed block runs there after 500 ms.
                        Handler().postDelayed({
                            // Session data is cleared before the home route opens and this screen
                            // finishes.
                            UserInfoManager.logout()
                            ToastUtils.showToast("账户注销成功")
                            RouterManager.routerHomeFragment(this)
                            finish()
                        }, 500)
                    } else {
                        // A null result or a null message shows nothing.
                        it?.message()?.let { error ->
                            ToastUtils.showToast(error)
                        }
                    }
                } catch (ex: Exception) {
                    // Exceptions thrown inside the handler are only printed; loading has already
                    // been dismissed by then.
                    ex.printStackTrace()
                }
            })
    }
}
