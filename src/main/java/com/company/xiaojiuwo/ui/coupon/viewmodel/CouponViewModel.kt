/*
 * Wraps the coupon endpoints. Each method passes its request bean unchanged to Api.api and returns
 * the LiveData from that call, keeping no state between calls. Default parameters such as userId
 * and shopId in the beans are evaluated when each bean is constructed, so build a new bean after
 * the user or shop changes.
 */
package com.company.xiaojiuwo.ui.coupon.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.company.xiaojiuwo.net.Api
import com.company.xiaojiuwo.ui.coupon.entity.request.CouponAcquireBean
import com.company.xiaojiuwo.ui.coupon.entity.request.CouponActivityDetailBean
import com.company.xiaojiuwo.ui.coupon.entity.request.CouponConfigBean
import com.company.xiaojiuwo.ui.coupon.entity.request.CouponDetailBean
import com.company.xiaojiuwo.ui.coupon.entity.request.CouponListBean
import com.company.xiaojiuwo.ui.coupon.entity.request.MyCouponBean
import com.company.xiaojiuwo.ui.coupon.entity.response.CouponConfigEntity
import com.company.xiaojiuwo.ui.coupon.entity.response.CouponDetailEntity
import com.company.xiaojiuwo.ui.coupon.entity.response.CouponListEntity
import com.company.xiaojiuwo.ui.coupon.entity.response.MyCouponEntity
import com.ralrotec.base.network.response.BaseResponse

class CouponViewModel : ViewModel() {

    fun coupon(dataBean: CouponListBean): LiveData<BaseResponse<CouponListEntity>> {
        return Api.api.coupon(dataBean)
    }

    /**
     * The payload is untyped, so callers can only check success and the message.
     */
    fun couponAcquire(dataBean: CouponAcquireBean): LiveData<BaseResponse<Any>> {
        return Api.api.couponAcquire(dataBean)
    }

    /**
     * This is keyed by coupon code, while couponActivityDetail is keyed by activity id; both
     * return the same CouponDetailEntity shape.
     */
    fun couponDetail(dataBean: CouponDetailBean): LiveData<BaseResponse<CouponDetailEntity>> {
        return Api.api.couponDetail(dataBean)
    }

    fun couponActivityDetail(dataBean: CouponActivityDetailBean): LiveData<BaseResponse<CouponDetailEntity>> {
        return Api.api.couponActivityDetail(dataBean)
    }

    /**
     * MyCouponBean's couponType selects 0 unused, 1 used or 2 expired, and its pageNo starts at 0
     * by default.
     */
    fun myCouponList(dataBean: MyCouponBean): LiveData<BaseResponse<MyCouponEntity>> {
        return Api.api.myCouponList(dataBean)
    }

    fun couponConfig(dataBean: CouponConfigBean): LiveData<BaseResponse<CouponConfigEntity>> {
        return Api.api.couponConfig(dataBean)
    }
}
