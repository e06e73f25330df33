/*
 * Form for posting a comment on one ordered commodity. The photo, name and spec come straight from
 * intent extras. On submit, the rating and text are sent with the order and commodity ids under a
 * non-cancelable loading dialog. Any server message is toasted, and the screen closes only on
 * success.
 */
package com.company.xiaojiuwo.ui.waitcomment.view.activity

import androidx.lifecycle.Observer
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.config.AppConfig
import com.company.xiaojiuwo.ui.waitcomment.entity.request.AddCommentBean
import com.company.xiaojiuwo.ui.waitcomment.viewmodel.WaitCommentModel
import com.company.xiaojiuwo.utils.ToastUtils
import com.ralrotec.base.manager.ImageLoadManager
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.common.manager.TitleBarManager
import kotlinx.android.synthetic.main.activity_to_add_comment.*

/**
 * 发表评价：评分和评价内容
 */
class ToAddCommentActivity : BaseActivity() {

    private val viewModel by lazy { WaitCommentModel() }

    override fun setContentView(): Int = R.layout.activity_to_add_comment

    override fun init() {
        ImageLoadManager.loadImage(this, AppConfig.getImageBaseUrl() + intent.getStringExtra("commodityPhoto"), iv_photo)
        tv_name.text = intent.getStringExtra("commodityName")
        tv_spec.text = intent.getStringExtra("spec")
    }

    override fun setListener() {
        super.setListener()
        TitleBarManager.backListener(toolbar) { finish() }
        tv_submit.setOnClickListener {
            loading(false)
            // The star rating is truncated to a whole number and sent as text, e.g. 3.5 becomes
            // "3".
            val bean = AddCommentBean(intent.getStringExtra("orderId") ?: "", intent.getStringExtra("commodityId") ?: "",
                rating_bar.rating.toInt().toString(), et_content.text.toString())
            viewModel.addComment(bean).observe(this, Observer {
                // The dialog is dismissed before the result is examined, so it closes on failure
                // as well.
                finishLoading()
                it?.message()?.let { message -> ToastUtils.showToast(message) }
                if (it != null && it.success()) {
                    finish()
                }
            })
        }
    }
}
