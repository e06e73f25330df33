/*
 * Forwards each checkout and payment request bean to the matching call on Api.api and returns its
 * LiveData, keeping no state of its own. SubmitOrderActivity chains appointmentTime, shopDistance,
 * ifHasCoupon, orderCoupon, discountsSelfGet and commitOrder, and PayActivity uses orderPay.
 */
package com.company.xiaojiuwo.ui.topay.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.company.xiaojiuwo.net.Api
import com.company.xiaojiuwo.ui.topay.entity.request.AppointmentTimeBean
import com.company.xiaojiuwo.ui.topay.entity.request.CommitOrderBean
import com.company.xiaojiuwo.ui.topay.entity.request.DiscountsSelfGetBean
import com.company.xiaojiuwo.ui.topay.entity.request.OrderCouponBean
import com.company.xiaojiuwo.ui.topay.entity.request.OrderPayBean
import com.company.xiaojiuwo.ui.topay.entity.request.SendInfoBean
import com.company.xiaojiuwo.ui.topay.entity.request.ShopDistanceBean
import com.company.xiaojiuwo.ui.topay.entity.response.AppointmentTimeEntity
import com.company.xiaojiuwo.ui.topay.entity.response.CommitOrderEntity
import com.company.xiaojiuwo.ui.topay.entity.response.DiscountsSelfGetEntity
import com.company.xiaojiuwo.ui.topay.entity.response.IfHasCouponEntity
import com.company.xiaojiuwo.ui.topay.entity.response.OrderCouponEntity
import com.company.xiaojiuwo.ui.topay.entity.response.SendInfoEntity
import com.company.xiaojiuwo.ui.topay.entity.response.ShopDistanceEntity
import com.company.xiaojiuwo.ui.topay.entity.response.UpPayEntity
import com.ralrotec.base.network.response.BaseResponse

/**
 * Activities build it with its constructor, so each one is a plain object owned by its activity
 * rather than one kept by a ViewModelProvider.
 */
class PayViewModel : ViewModel() {

    fun getSendInfo(dataBean: SendInfoBean): LiveData<BaseResponse<SendInfoEntity>> {
        return Api.api.getSendInfo(dataBean)
    }

    fun appointmentTime(dataBean: AppointmentTimeBean): LiveData<BaseResponse<AppointmentTimeEntity>> {
        return Api.api.appointmentTime(dataBean)
    }

    fun shopDistance(dataBean: ShopDistanceBean): LiveData<BaseResponse<ShopDistanceEntity>> {
        return Api.api.shopDistance(dataBean)
    }

    /**
     * Uses the same bean as orderCoupon; an empty couponId here asks for the coupon list.
     */
    fun ifHasCoupon(dataBean: OrderCouponBean): LiveData<BaseResponse<IfHasCouponEntity>> {
        return Api.api.ifHasCoupon(dataBean)
    }

    /**
     * Called with the chosen coupon id to check that coupon and get its deduction in couponAmt.
     */
    fun orderCoupon(dataBean: OrderCouponBean): LiveData<BaseResponse<OrderCouponEntity>> {
        return Api.api.orderCoupon(dataBean)
    }

    /**
     * Carries the goods amount; the response's derateAmt becomes the pickup discount.
     */
    fun discountsSelfGet(dataBean: DiscountsSelfGetBean): LiveData<BaseResponse<DiscountsSelfGetEntity>> {
        return Api.api.discountsSelfGet(dataBean)
    }

    fun commitOrder(dataBean: CommitOrderBean): LiveData<BaseResponse<CommitOrderEntity>> {
        return Api.api.commitOrder(dataBean)
    }

    /**
     * In PayActivity, the response's respCode decides whether the order counts as paid.
     */
    fun orderPay(dataBean: OrderPayBean): LiveData<BaseResponse<UpPayEntity>> {
        return Api.api.orderPay(dataBean)
    }
}
