/*
 * Shows one coupon's name, rule, validity dates, notes and optional image. The type extra picks
 * the source: 0 fetches by the couponCode extra and 1 by the activityId extra. Both responses go
 * through setCouponDetailInfo, while ll_content switches between loading, success and failure
 * states. Any other type sends no request.
 */
package com.company.xiaojiuwo.ui.coupon.view.activity

import android.graphics.BitmapFactory
import android.text.TextUtils
import android.util.Base64
import android.view.View
import androidx.lifecycle.Observer
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.ui.coupon.entity.request.CouponActivityDetailBean
import com.company.xiaojiuwo.ui.coupon.entity.request.CouponDetailBean
import com.company.xiaojiuwo.ui.coupon.entity.response.CouponDetailEntity
import com.company.xiaojiuwo.ui.coupon.viewmodel.CouponViewModel
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.common.manager.TitleBarManager
import kotlinx.android.synthetic.main.activity_my_coupon_detail.*

class MyCouponDetailActivity : BaseActivity() {
    private val viewModel by lazy {CouponViewModel()}
    override fun setContentView(): Int {
        return R.layout.activity_my_coupon_detail
    }

    // Defaults to 0, so a missing type extra is treated as a coupon-code lookup.
    private var type = 0
    private var couponCode: String? = ""
    private var activityId: String? = ""
    override fun init() {
        type = intent.getIntExtra("type", 0)
        couponCode = intent.getStringExtra("couponCode")
        activityId = intent.getStringExtra("activityId")
        when (type) {
            0 -> {
                // The matching extra must be present; if it is missing, !! throws before any
                // request is made.
                getCouponDetail(couponCode!!)
            }
            1 -> {
                getCouponActivityDetail(activityId!!)
            }
        }

    }

    override fun setListener() {
        super.setListener()
        TitleBarManager.backListener(toolbar){
            finish()
        }
    }

    private fun getCouponDetail(couponCode: String) {
        loading(ll_content)
        viewModel.couponDetail(CouponDetailBean(couponCode)).observe(this, Observer {
            try {
                if (it!=null&& it.success()){
                    setCouponDetailInfo(it.data())
                    loadingSuccess(ll_content)
                }else{
                    // A null response passes a null message, so the failure state shows no server
                    // text.
                    loadingFail(ll_content,it?.message())
                }
            }
            catch (e:Exception){
                e.printStackTrace()
                // Exceptions from setCouponDetailInfo also land here, giving a failure state
                // without a message.
                loadingFail(ll_content)
            }
        })
    }

    private fun getCouponActivityDetail(activityId: String) {
        loading(ll_content)
        viewModel.couponActivityDetail(CouponActivityDetailBean(activityId)).observe(this, Observer {
            try {
                if (it!=null&& it.success()){
                    setCouponDetailInfo(it.data())
                    loadingSuccess(ll_content)
                }else{
                    loadingFail(ll_content,it?.message())
                }
            }
            catch (e:Exception){
                e.printStackTrace()
                loadingFail(ll_content)
            }
        })
    }

    private fun setCouponDetailInfo(data: CouponDetailEntity) {
        tv_name.text = data.name
        tv_rule.text = data.use_rule
        // Start and end dates are joined as given, so begin A and end B show as "A - B".
        tv_date.text = data.begin_date + " - " + data.end_date
        tv_notice.text=data.remark
        if (!TextUtils.isEmpty(data.image)) {
            // the image is a data URI; decode the Base64 part after the comma
            val imageBytes = Base64.decode(data.image!!.split(",")[1], Base64.DEFAULT)
            // decodeByteArray returns null for bytes it cannot decode, which leaves the view
            // visible but blank.
            val bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
            iv_image.setImageBitmap(bitmap)
            iv_image.visibility = View.VISIBLE
        }else{
            // The image view is hidden when image is null or empty, so no blank image area is
            // shown.
            iv_image.visibility = View.GONE
        }
    }

}
