/*
 * Shows a Material dialog that can't be cancelled for a given phone number, sends an SMS code to
 * it at once and lets the user ask for another by tapping the get-code text. Each successful
 * request starts a resend countdown on that same text view. Confirm hands the trimmed code to the
 * caller's listener and dismisses; the close icon dismisses without calling it. The BaseActivity
 * supplies the loading indicator and the lifecycle that the request result is observed on.
 */
package com.company.xiaojiuwo.ui.mine.view.dialog

import android.view.LayoutInflater
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.ui.login.entity.request.GetCodeBean
import com.company.xiaojiuwo.ui.login.viewmodel.LoginViewModel
import com.company.xiaojiuwo.utils.ToastUtils
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ralrotec.base.listener.OnConfirmClickListener
import com.ralrotec.base.manager.CountDownManager
import com.ralrotec.base.view.activity.BaseActivity

/**
 *
 * @Description:     发送验证码弹框
 */
object SendPhoneCodeDialog {

    fun start(
        activity: BaseActivity,
        phone: String,
        onConfirmClickListener: OnConfirmClickListener<String>,
    ) {
        val view =
            LayoutInflater.from(activity).inflate(R.layout.dialog_send_phone_code, null, false)
        val getCodeTv: TextView = view.findViewById<TextView>(R.id.tv_get_code)
        val phoneTv: TextView = view.findViewById<TextView>(R.id.tv_phone)
        phoneTv.text = phone
        // With cancelling disabled, back presses and outside taps leave the dialog open, so only
        // the close icon or a confirm with a code dismisses it.
        val alertDialog = MaterialAlertDialogBuilder(activity)
            .setView(view)
            .setCancelable(false)
            .show()
        //发送验证码
        sendCode(activity, phone, getCodeTv)
        getCodeTv.setOnClickListener {
            sendCode(activity, phone, getCodeTv)
        }
        //关闭弹框
        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            if (alertDialog?.isShowing == true) {
                alertDialog.dismiss()
            }
        }
        view.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            if (alertDialog?.isShowing == true) {
                var code = view.findViewById<EditText>(R.id.et_code).text.toString().trim()
                // An empty code only shows a toast and keeps the dialog open, so the listener
                // never receives an empty string.
                if (code.isEmpty()) {
                    ToastUtils.showToast("请输入验证码")
                } else {
                    onConfirmClickListener.onConfirmClick(code)
                    alertDialog.dismiss()
                }
            }
        }
    }

    /**
     * 发送验证码
     */
    private fun sendCode(activity: BaseActivity, phone: String, getCodeTv: TextView) {
        activity.loading(false)
        // Each call makes a fresh LoginViewModel whose LiveData is observed against the activity's
        // lifecycle, so results stop arriving once the activity is destroyed.
        LoginViewModel().smsCode(GetCodeBean(mobile = phone, authType = 2))
            .observe(activity, Observer {
                try {
                    if (it != null && it.success()) {
                        // The countdown starts only on success. A failed or null response leaves
                        // the text unchanged and shows nothing here.
                        CountDownManager().startSendCodeCountDown(getCodeTv, "秒后可重发", "重新获取")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // This sits after the try, so the loading indicator is cleared even when the
                // handler throws.
                activity.finishLoading()
            })
    }
}
