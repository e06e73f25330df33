/*
 * Shows a consent dialog for the service agreement and the privacy policy, whose message holds two
 * tappable links in the theme color. start inflates the layout, sets the title and button labels,
 * fills the message through showAgreement and shows the dialog with cancelling disabled, so the
 * user must choose one of the two buttons. Both buttons share one nullable dialog reference. The
 * first tap calls its own listener with the tapped view, dismisses the dialog and clears the
 * reference, and any later tap on either button does nothing. What refusing or agreeing leads to
 * is left to the two listeners.
 */
package com.company.xiaojiuwo.ui.mine.view.dialog

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.common.manager.RouterManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ralrotec.base.listener.OnConfirmClickListener
import com.ralrotec.base.widget.NoLineClickSpan

object UserAgreementDialog {


    fun start(
        context: Context,
        onCancelClickListener: OnConfirmClickListener<View>,
        onConfirmClickListener: OnConfirmClickListener<View>,
    ) {
        val view =
            LayoutInflater.from(context).inflate(R.layout.dialog_user_agreement, null, false)
        view.findViewById<TextView>(R.id.tv_title).text = "服务协议和隐私政策"
        view.findViewById<TextView>(R.id.tv_cancel).text = "不同意，退出APP"
        view.findViewById<TextView>(R.id.tv_confirm).text = "同意，继续使用"
        //显示协议内容
        val agreementTv = view.findViewById<TextView>(R.id.tv_message)
        showAgreement(context, agreementTv)
        //显示协议弹框
        var agreementDialog: AlertDialog? = MaterialAlertDialogBuilder(context)
            .setView(view)
            .show()
        // Set after show, but it still applies to the showing dialog, so back presses and outside
        // taps don't close it.
        agreementDialog!!.setCancelable(false)
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            // The shared null check lets only one click through. For example, a fast double tap on
            // cancel calls onCancelClick once.
            if (agreementDialog != null) {
                onCancelClickListener.onConfirmClick(it)
                agreementDialog?.dismiss()
                agreementDialog = null

            }
        }
        view.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            if (agreementDialog != null) {
                onConfirmClickListener.onConfirmClick(it)
                agreementDialog?.dismiss()
                agreementDialog = null
            }
        }
    }


    /**
     * Joins five string resources in order: the opening text, the service link, the connector, the
     * privacy link and the closing text. Each link gets its spans on its own builder, covering 0
     * to its own length. Appending a Spanned to a SpannableStringBuilder carries those spans along
     * at shifted offsets. So if the opening text has 10 characters and the service text has 6,
     * that link covers 10 to 16 of the final text.
     */
    fun showAgreement(context: Context, agreementTv: TextView) {
        val agreementBegin = SpannableStringBuilder(context.resources.getString(R.string.agreement_begin))

        val serviceBuilder = SpannableStringBuilder()
        serviceBuilder.append(context.resources.getString(R.string.agreement_service))
        serviceBuilder.setSpan(object : NoLineClickSpan() {
            override fun onClick(widget: View) {
                // A tap routes to the user agreement page using the context passed in.
                RouterManager.routerToUserAgreement(context)
            }
        }, 0, serviceBuilder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //设置属性
        serviceBuilder.setSpan(                        //添加颜色
            ForegroundColorSpan(context.resources.getColor(R.color.app_theme)),
            0,
            serviceBuilder.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val agreementAnd = SpannableStringBuilder(context.resources.getString(R.string.agreement_and))

        val privacyBuilder = SpannableStringBuilder()
        privacyBuilder.append(context.resources.getString(R.string.agreement_privacy))
        privacyBuilder.setSpan(object : NoLineClickSpan() {
            override fun onClick(widget: View) {
                // A tap routes to the privacy policy page in the same way.
                RouterManager.routerToPolicyAgreement(context)
            }
        }, 0, privacyBuilder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //设置属性
        privacyBuilder.setSpan(                        //添加颜色
            ForegroundColorSpan(context.resources.getColor(R.color.app_theme)),
            0,
            privacyBuilder.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val agreementEnd = SpannableStringBuilder(context.resources.getString(R.string.agreement_end))
        val fullBuilder = SpannableStringBuilder()
        fullBuilder.append(agreementBegin)
        fullBuilder.append(serviceBuilder)
        fullBuilder.append(agreementAnd)
        fullBuilder.append(privacyBuilder)
        fullBuilder.append(agreementEnd)
        agreementTv.text = fullBuilder
        // Without LinkMovementMethod the TextView does not pass touches to ClickableSpans, so
        // neither link would respond.
        agreementTv.movementMethod = LinkMovementMethod.getInstance()
        // A transparent highlight hides the background that is painted while a link is pressed.
        agreementTv.highlightColor = context.resources.getColor(R.color.transparent) //设置选中时底色
    }
}
