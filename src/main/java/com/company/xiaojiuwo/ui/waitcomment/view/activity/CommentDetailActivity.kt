/*
 * Shows one posted comment, fetched by the evaluateId intent extra. The content layout is swapped
 * for a loading view first. It is then either filled from the response and restored, or replaced
 * by the failure view with the server message.
 */
package com.company.xiaojiuwo.ui.waitcomment.view.activity

import androidx.lifecycle.Observer
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.config.AppConfig
import com.company.xiaojiuwo.ui.waitcomment.entity.request.EvaluateIdBean
import com.company.xiaojiuwo.ui.waitcomment.viewmodel.WaitCommentModel
import com.ralrotec.base.manager.ImageLoadManager
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.common.manager.TitleBarManager
import kotlinx.android.synthetic.main.activity_comment_detail.*
import kotlinx.android.synthetic.main.item_has_comment.*

/**
 * 评价详情
 */
class CommentDetailActivity : BaseActivity() {

    private val viewModel by lazy { WaitCommentModel() }

    override fun setContentView(): Int = R.layout.activity_comment_detail

    override fun init() {
        loading(ll_content)
        // A missing extra is sent as an empty id rather than skipping the request.
        viewModel.commentDetail(EvaluateIdBean(intent.getStringExtra("evaluateId") ?: "")).observe(this, Observer {
            if (it != null && it.success()) {
                val evaluate = it.data()
                // The photo field is a path relative to the configured image base URL.
                ImageLoadManager.loadImage(this, AppConfig.getImageBaseUrl() + evaluate.commodityPhoto, iv_photo)
                tv_name.text = evaluate.commodityName
                tv_spec.text = evaluate.spec
                // The score is shown with a unit suffix appended.
                tv_score.text = "${evaluate.score}分"
                tv_content.text = evaluate.content
                tv_date.text = evaluate.createDate
                loadingSuccess(ll_content)
            } else {
                // A null response also lands here, and the failure view then shows its default
                // text because the message is null.
                loadingFail(ll_content, it?.message())
            }
        })
    }

    override fun setListener() {
        super.setListener()
        TitleBarManager.backListener(toolbar) { finish() }
    }
}
