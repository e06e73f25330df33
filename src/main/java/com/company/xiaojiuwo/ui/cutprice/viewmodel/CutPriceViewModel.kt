/*
 * Bargain endpoints; each method passes its bean to Api.api and returns that call's LiveData.
 */
package com.company.xiaojiuwo.ui.cutprice.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.company.xiaojiuwo.net.Api
import com.company.xiaojiuwo.ui.cutprice.entity.request.CutActiveBean
import com.company.xiaojiuwo.ui.cutprice.entity.request.CutDetailBean
import com.company.xiaojiuwo.ui.cutprice.entity.response.CutActiveEntity
import com.company.xiaojiuwo.ui.cutprice.entity.response.CutDetailEntity
import com.company.xiaojiuwo.ui.cutprice.entity.response.CutOrderDetailEntity
import com.ralrotec.base.network.response.BaseResponse

class CutPriceViewModel : ViewModel() {

    /**
     * CutActiveBean's page starts at 0, and its shopId defaults to the current shop.
     */
    fun activityHelpCommList(dataBean: CutActiveBean): LiveData<BaseResponse<CutActiveEntity>> {
        return Api.api.activityHelpCommList(dataBean)
    }

    /**
     * cutDetail and cutOrderDetail take the same CutDetailBean; the detail activity calls
     * cutOrderDetail when orderId is set and cutDetail otherwise.
     */
    fun cutDetail(dataBean: CutDetailBean): LiveData<BaseResponse<CutDetailEntity>> {
        return Api.api.cutDetail(dataBean)
    }

    fun cutOrderDetail(dataBean: CutDetailBean): LiveData<BaseResponse<CutOrderDetailEntity>> {
        return Api.api.cutOrderDetail(dataBean)
    }
}
