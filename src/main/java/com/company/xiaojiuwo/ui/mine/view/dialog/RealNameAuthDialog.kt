/*
 * An activity shown as a dialog collects a name and an ID card number, rejects either one when it
 * is blank after trimming, and submits both through MineViewModel. On success it stores the
 * real-name status locally, asks CommonRequestManager to refresh it, returns RESULT_OK and closes
 * with no exit animation. On failure it shows the returned message and stays open.
 */
package com.company.xiaojiuwo.ui.mine.view.dialog

import android.app.Activity
import android.view.Window
import androidx.lifecycle.Observer
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.common.manager.CommonRequestManager
import com.company.xiaojiuwo.common.manager.UserInfoManager
import com.company.xiaojiuwo.ui.mine.entity.request.RealNameAuthBean
import com.company.xiaojiuwo.ui.mine.viewmodel.MineViewModel
import com.company.xiaojiuwo.utils.ToastUtils
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.common.manager.TitleBarManager
import kotlinx.android.synthetic.main.dialog_real_name_auth.*

class RealNameAuthDialog : BaseActivity() {
    private val viewModel: MineViewModel by lazy {
        MineViewModel()
    }

    override fun setContentView(): Int {
        return R.layout.dialog_real_name_auth
    }

    override fun resetTheme() {
        // Android accepts window features only before content is set, so this must run before the
        // layout is applied.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
    }


    override fun setListener() {
        super.setListener()
        TitleBarManager.backListener(toolbar) {
            finish()
        }
        tv_cancel.setOnClickListener {
            finish()
        }
        tv_confirm.setOnClickListener {
            val name = et_name.text.toString().trim()
            val cardNumber = et_card_number.text.toString().trim()
            // Name is checked first, so when both fields are empty only the name prompt appears.
            // Input made only of spaces trims to empty and is rejected here.
            if (name.isEmpty()) {
                ToastUtils.showToast("请输入姓名")
                return@setOnClickListener
            }
            if (cardNumber.isEmpty()) {
                ToastUtils.showToast("请输入身份证号码")
                return@setOnClickListener
            }
            realNameAuth(name, cardNumber)
        }
    }

    private fun realNameAuth(name: String, cardNumber: String) {
        loading(false)
        viewModel.realNameAuth(RealNameAuthBean(name = name, idCard = cardNumber))
            .observe(this, Observer {
                // This runs before the result is read, so the indicator started by loading is
                // cleared on success, failure and exceptions alike.
                finishLoading()
                try {
                    if (it != null && it.success()) {
                        UserInfoManager.saveRealNameStatus("1")
                        CommonRequestManager.getRealAuthState(this)
                        ToastUtils.showToast("实名认证成功")
                        // Back and cancel finish without setting a result, so a caller that used
                        // startActivityForResult sees RESULT_CANCELED on those paths and RESULT_OK
                        // only here.
                        setResult(Activity.RESULT_OK)
                        finish()
                    } else it?.message()?.let { message -> ToastUtils.showToast(message) }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            })
    }

    override fun init() {

    }


    override fun finish() {
        super.finish()
        // Zero animation resources suppress the exit transition on every path that finishes, so
        // the screen closes the way a dialog would.
        overridePendingTransition(0, 0)
    }
}
