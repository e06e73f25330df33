/*
 * Runs SMS-code login. One button requests a code for the trimmed phone number, and the other
 * submits the phone and code, each after a check that the input is not empty. Both requests show a
 * loading state, which the response observer clears before handling success or failure. A
 * successful login passes the user entity to UserInfoManager, then returns RESULT_OK to the caller
 * and closes.
 */
package com.company.xiaojiuwo.ui.login.view.activity

import android.app.Activity
import androidx.lifecycle.Observer
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.common.manager.UserInfoManager
import com.company.xiaojiuwo.ui.login.entity.request.GetCodeBean
import com.company.xiaojiuwo.ui.login.entity.request.LoginBean
import com.company.xiaojiuwo.ui.login.viewmodel.LoginViewModel
import com.company.xiaojiuwo.utils.ToastUtils
import com.ralrotec.base.manager.CountDownManager
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.common.manager.TitleBarManager
import kotlinx.android.synthetic.main.activity_login.*

/**
 * 手机号验证码登录，成功后返回RESULT_OK
 */
class LoginActivity : BaseActivity() {

    private val viewModel: LoginViewModel by lazy { createViewModel() }

    override fun setContentView(): Int = R.layout.activity_login

    override fun init() {
    }

    override fun setListener() {
        super.setListener()
        TitleBarManager.backListener(toolbar) { finish() }
        tv_get_code.setOnClickListener {
            val phone = et_phone.text.toString().trim()
            if (phone.isEmpty()) {
                ToastUtils.showToast("请输入手机号")
                return@setOnClickListener
            }
            sendCode(phone)
        }
        tv_login.setOnClickListener {
            val phone = et_phone.text.toString().trim()
            val code = et_code.text.toString().trim()
            // Checks run in order, so when both fields are empty only the phone prompt appears.
            when {
                phone.isEmpty() -> ToastUtils.showToast("请输入手机号")
                code.isEmpty() -> ToastUtils.showToast("请输入验证码")
                else -> login(phone, code)
            }
        }
    }

    /**
     * 发送验证码
     */
    private fun sendCode(phone: String) {
        loading(false)
        // authType 1 marks this as a login code, as GetCodeBean documents.
        viewModel.smsCode(GetCodeBean(mobile = phone, authType = 1)).observe(this, Observer {
            finishLoading()
            if (it != null && it.success()) {
                CountDownManager().startSendCodeCountDown(tv_get_code, "秒后可重发", "重新获取")
            } else {
                // A null response shows nothing; a failed response shows a toast only when it
                // carries a message.
                it?.message()?.let { message -> ToastUtils.showToast(message) }
            }
        })
    }

    /**
     * 登录
     */
    private fun login(phone: String, code: String) {
        loading(false)
        viewModel.login(LoginBean(mobile = phone, code = code)).observe(this, Observer {
            finishLoading()
            if (it != null && it.success()) {
                // loginComplete runs before setResult and finish, so the caller finds the stored
                // user data when it handles RESULT_OK.
                UserInfoManager.loginComplete(this, it.data())
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                it?.message()?.let { message -> ToastUtils.showToast(message) }
            }
        })
    }
}
