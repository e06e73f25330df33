/*
 * Shows one bargain's current price, floor price, crossed-out original price and the friends who
 * helped cut it. init reads orderId, activityId and commId from the intent and puts ll_content
 * into its loading state. It picks the order endpoint or the activity endpoint depending on
 * whether orderId is empty. Both responses go into show, which either fills the views and the help
 * list or reports the failure.
 */
package com.company.xiaojiuwo.ui.cutprice.view.activity

import android.graphics.Paint
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.config.AppConfig
import com.company.xiaojiuwo.ui.cutprice.adapter.CutPriceMoneyAdapter
import com.company.xiaojiuwo.ui.cutprice.entity.request.CutDetailBean
import com.company.xiaojiuwo.ui.cutprice.entity.response.CommModel
import com.company.xiaojiuwo.ui.cutprice.viewmodel.CutPriceViewModel
import com.ralrotec.base.manager.ImageLoadManager
import com.ralrotec.base.network.response.BaseResponse
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.common.manager.TitleBarManager

/**
 * 砍价详情：砍价订单（orderId）或活动商品（activityId、commId）的当前价格与帮砍记录
 */
class CutActiveChangeDetailActivity : BaseActivity() {

    /**
     * Created on first use as a plain object rather than taken from a ViewModelProvider.
     */
    private val viewModel: CutPriceViewModel by lazy { CutPriceViewModel() }
    private val adapter: CutPriceMoneyAdapter by lazy { CutPriceMoneyAdapter() }

    override fun setContentView(): Int = R.layout.activity_cut_active_change_detail

    override fun init() {
        // The layout manager is set before the adapter so the RecyclerView can lay out the rows as
        // soon as data arrives.
        findViewById<RecyclerView>(R.id.rv_help).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_help).adapter = adapter
        loading(findViewById(R.id.ll_content))
        // Missing extras become empty strings, so the bean is always built and only the emptiness
        // check below decides the endpoint.
        val bean = CutDetailBean(intent.getStringExtra("orderId") ?: "", intent.getStringExtra("activityId") ?: "",
            intent.getStringExtra("commId") ?: "")
        // A non-empty orderId wins: with orderId "A1" the order endpoint is used even if
        // activityId is also present. With no orderId, activityId and commId are sent to
        // cutDetail.
        if (!TextUtils.isEmpty(bean.orderId)) {
            // Both response entities expose commModel, so show takes the whole response for its
            // status and the model separately.
            viewModel.cutOrderDetail(bean).observe(this, Observer { show(it, it?.data()?.commModel) })
        } else {
            viewModel.cutDetail(bean).observe(this, Observer { show(it, it?.data()?.commModel) })
        }
    }

    override fun setListener() {
        super.setListener()
        TitleBarManager.backListener(findViewById(R.id.toolbar)) {
            finish()
        }
    }

    /**
     * Shows the failure state if the response is null, the response is not successful, or
     * commModel is null, passing the message when one exists.
     */
    private fun show(response: BaseResponse<*>?, comm: CommModel?) {
        if (response == null || !response.success() || comm == null) {
            loadingFail(findViewById(R.id.ll_content), response?.message())
            return
        }
        ImageLoadManager.loadImage(this, AppConfig.getImageBaseUrl() + comm.commPhoto, findViewById<ImageView>(R.id.iv_image))
        findViewById<TextView>(R.id.tv_name).text = comm.commName
        findViewById<TextView>(R.id.tv_price).text = "已砍至¥${comm.nowPrice}"
        findViewById<TextView>(R.id.tv_floor_price).text = "底价¥${comm.floorPrice}"
        findViewById<TextView>(R.id.tv_original_price).apply {
            // OR-ing keeps the existing paint flags and adds the strike-through.
            paint.flags = paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
            text = "¥${comm.originalPrice}"
        }
        // The count is the size of helpList; three records give 已有3位好友帮砍.
        findViewById<TextView>(R.id.tv_help_count).text = "已有${comm.helpList.size}位好友帮砍"
        adapter.setNewData(comm.helpList)
        // The content is switched to success only after every view and the list are filled.
        loadingSuccess(findViewById(R.id.ll_content))
    }
}
