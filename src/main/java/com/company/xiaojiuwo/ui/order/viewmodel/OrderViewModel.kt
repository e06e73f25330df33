/*
 * Order screens use this class to reach Api.api. Each method forwards its request bean and returns
 * the LiveData Api.api provides, for the caller to observe. Every method except orderList takes an
 * OrderIdBean, so those requests carry the order id plus, by default, the current user id.
 */
package com.company.xiaojiuwo.ui.order.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.company.xiaojiuwo.net.Api
import com.company.xiaojiuwo.ui.order.entity.request.OrderIdBean
import com.company.xiaojiuwo.ui.order.entity.request.OrderListBean
import com.company.xiaojiuwo.ui.order.entity.response.OrderDetailEntity
import com.company.xiaojiuwo.ui.order.entity.response.OrderListEntity
import com.company.xiaojiuwo.ui.order.entity.response.OrderTrackEntity
import com.company.xiaojiuwo.ui.order.entity.response.PickUpCodeEntity
import com.ralrotec.base.network.response.BaseResponse

class OrderViewModel : ViewModel() {

    fun orderList(dataBean: OrderListBean): LiveData<BaseResponse<OrderListEntity>> {
        return Api.api.orderList(dataBean)
    }

    fun orderDetail(dataBean: OrderIdBean): LiveData<BaseResponse<OrderDetailEntity>> {
        return Api.api.orderDetail(dataBean)
    }

    /**
     * Delete and cancel declare OrderDetailEntity as their payload type, while commitReturn
     * declares Any.
     */
    fun deleteOrder(dataBean: OrderIdBean): LiveData<BaseResponse<OrderDetailEntity>> {
        return Api.api.deleteOrder(dataBean)
    }

    fun cancelOrder(dataBean: OrderIdBean): LiveData<BaseResponse<OrderDetailEntity>> {
        return Api.api.cancelOrder(dataBean)
    }

    fun commitReturn(dataBean: OrderIdBean): LiveData<BaseResponse<Any>> {
        return Api.api.commitReturn(dataBean)
    }

    fun pickUpCode(dataBean: OrderIdBean): LiveData<BaseResponse<PickUpCodeEntity>> {
        return Api.api.pickUpCode(dataBean)
    }

    /**
     * Track entries come back in the order the response gives them; nothing sorts them here.
     */
    fun orderTrack(dataBean: OrderIdBean): LiveData<BaseResponse<List<OrderTrackEntity>>> {
        return Api.api.orderTrack(dataBean)
    }
}
