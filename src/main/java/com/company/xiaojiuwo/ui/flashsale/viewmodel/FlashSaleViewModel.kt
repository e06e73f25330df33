/*
 * Flash-sale endpoints. Each method passes its bean to Api.api and returns that call's LiveData,
 * keeping no state between calls. The list call returns nowTime together with the sessions, which
 * is what FlashSaleTimeAdapter and FlashSaleAdapter compare against each session's begin and end
 * times.
 */
package com.company.xiaojiuwo.ui.flashsale.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.company.xiaojiuwo.net.Api
import com.company.xiaojiuwo.ui.flashsale.entity.request.FlashSaleActivityDetailBean
import com.company.xiaojiuwo.ui.flashsale.entity.request.FlashSaleActivityHotListBean
import com.company.xiaojiuwo.ui.flashsale.entity.request.FlashSaleActivityListBean
import com.company.xiaojiuwo.ui.flashsale.entity.response.FlashSaleActivityDetailEntity
import com.company.xiaojiuwo.ui.flashsale.entity.response.FlashSaleActivityHotListEntity
import com.company.xiaojiuwo.ui.flashsale.entity.response.FlashSaleActivityListEntity
import com.ralrotec.base.network.response.BaseResponse

class FlashSaleViewModel : ViewModel() {

    fun flashSaleActivityDetail(dataBean: FlashSaleActivityDetailBean): LiveData<BaseResponse<FlashSaleActivityDetailEntity>> {
        return Api.api.flashSaleActivityDetail(dataBean)
    }

    fun flashSaleActivityHotList(dataBean: FlashSaleActivityHotListBean): LiveData<BaseResponse<FlashSaleActivityHotListEntity>> {
        return Api.api.flashSaleActivityHotList(dataBean)
    }

    /**
     * The phaseId in the bean selects the session whose products come back in the response's
     * activity list.
     */
    fun flashSaleActivityList(dataBean: FlashSaleActivityListBean): LiveData<BaseResponse<FlashSaleActivityListEntity>> {
        return Api.api.flashSaleActivityList(dataBean)
    }
}
