/*
 * Single endpoint for the bargain order list, passed straight to Api.api without holding state.
 */
package com.company.xiaojiuwo.ui.cutpriceorder.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.company.xiaojiuwo.net.Api
import com.company.xiaojiuwo.ui.cutpriceorder.entity.request.CutPriceBean
import com.company.xiaojiuwo.ui.cutpriceorder.entity.response.CutPriceEntity
import com.ralrotec.base.network.response.BaseResponse

class CutPriceOrderViewModel : ViewModel() {

    /**
     * CutPriceBean's state filters the orders, and its pageNo defaults to 1.
     */
    fun activityHelpActivityList(dataBean: CutPriceBean): LiveData<BaseResponse<CutPriceEntity>> {
        return Api.api.activityHelpActivityList(dataBean)
    }
}
