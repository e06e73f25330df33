package com.company.xiaojiuwo.ui.order.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.company.xiaojiuwo.net.Api
import com.company.xiaojiuwo.ui.order.entity.request.OrderIdBean
import com.company.xiaojiuwo.ui.order.entity.response.OrderDetailEntity
import com.ralrotec.base.network.response.BaseResponse

class OrderViewModel : ViewModel() {

    fun cancelOrder(dataBean: OrderIdBean): LiveData<BaseResponse<OrderDetailEntity>> {
        return Api.api.cancelOrder(dataBean)
    }

    fun commitReturn(dataBean: OrderIdBean): LiveData<BaseResponse<Any>> {
        return Api.api.commitReturn(dataBean)
    }
}
