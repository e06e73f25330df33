package com.company.xiaojiuwo.ui.coupon.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.company.xiaojiuwo.net.Api
import com.company.xiaojiuwo.ui.coupon.entity.request.CouponACquireBean
import com.company.xiaojiuwo.ui.coupon.entity.request.CouponListBean
import com.company.xiaojiuwo.ui.coupon.entity.response.CouponListEntity
import com.ralrotec.base.network.response.BaseResponse

class CouponViewModel : ViewModel() {

    fun coupon(dataBean: CouponListBean): LiveData<BaseResponse<CouponListEntity>> {
        return Api.api.coupon(dataBean)
    }

    fun couponAcquire(dataBean: CouponACquireBean): LiveData<BaseResponse<Any>> {
        return Api.api.couponAcquire(dataBean)
    }
}
