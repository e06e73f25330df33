/*
 * Forwards the promotion screens' two requests, the no-price product detail and the paged
 * promotion list, to Api.api and returns each LiveData unchanged. It keeps no state.
 */
package com.company.xiaojiuwo.ui.promotesales.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.company.xiaojiuwo.net.Api
import com.company.xiaojiuwo.ui.promotesales.entity.request.NopriceProductDetailBean
import com.company.xiaojiuwo.ui.promotesales.entity.request.PromoteSalesListBean
import com.company.xiaojiuwo.ui.promotesales.entity.response.NopriceProductDetailEntity
import com.company.xiaojiuwo.ui.promotesales.entity.response.PromoteSalesListEntity
import com.ralrotec.base.network.response.BaseResponse

class PromoteSalesViewModel : ViewModel() {

    fun getNopriceProductDetail(dataBean: NopriceProductDetailBean): LiveData<BaseResponse<NopriceProductDetailEntity>> {
        return Api.api.getNopriceProductDetail(dataBean)
    }

    /**
     * The page number and shop come from PromoteSalesListBean, whose shopId defaults to the
     * current shop.
     */
    fun getPromoteSalesList(dataBean: PromoteSalesListBean): LiveData<BaseResponse<PromoteSalesListEntity>> {
        return Api.api.getPromoteSalesList(dataBean)
    }
}
