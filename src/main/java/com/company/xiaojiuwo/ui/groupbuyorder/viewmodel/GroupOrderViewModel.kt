/*
 * Forwards group-buy order list and detail requests to Api.api and returns its LiveData as is,
 * keeping no state of its own. The detail query takes the OrderIdBean from the order module rather
 * than a group-buy request type.
 */
package com.company.xiaojiuwo.ui.groupbuyorder.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.company.xiaojiuwo.net.Api
import com.company.xiaojiuwo.ui.groupbuyorder.entity.request.GroupOrderListBean
import com.company.xiaojiuwo.ui.groupbuyorder.entity.response.GroupOrderDetailEntity
import com.company.xiaojiuwo.ui.groupbuyorder.entity.response.GroupOrderListEntity
import com.company.xiaojiuwo.ui.order.entity.request.OrderIdBean
import com.ralrotec.base.network.response.BaseResponse

class GroupOrderViewModel : ViewModel() {

    fun groupBuyingOrderList(dataBean: GroupOrderListBean): LiveData<BaseResponse<GroupOrderListEntity>> {
        return Api.api.groupBuyingOrderList(dataBean)
    }

    fun groupBuyingOrderDetail(dataBean: OrderIdBean): LiveData<BaseResponse<GroupOrderDetailEntity>> {
        return Api.api.groupBuyingOrderDetail(dataBean)
    }
}
