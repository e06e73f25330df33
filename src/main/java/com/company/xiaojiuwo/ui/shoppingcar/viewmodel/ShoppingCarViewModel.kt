/*
 * Forwards the cart requests to Api.api and returns each LiveData unchanged: total count, add,
 * query, selection and edit. ShoppingCarCountBean serves both the count and the query. The three
 * write calls return untyped bodies, so callers can act only on the BaseResponse outcome.
 */
package com.company.xiaojiuwo.ui.shoppingcar.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.company.xiaojiuwo.net.Api
import com.company.xiaojiuwo.ui.shoppingcar.entity.request.AddShoppingCarBean
import com.company.xiaojiuwo.ui.shoppingcar.entity.request.ShoppingCarAddRemoveDeleteBean
import com.company.xiaojiuwo.ui.shoppingcar.entity.request.ShoppingCarCountBean
import com.company.xiaojiuwo.ui.shoppingcar.entity.request.ShoppingCarSelectBean
import com.company.xiaojiuwo.ui.shoppingcar.entity.response.NewShopCarListEntity
import com.company.xiaojiuwo.ui.shoppingcar.entity.response.ShoppingCarCountEntity
import com.ralrotec.base.network.response.BaseResponse

class ShoppingCarViewModel : ViewModel() {

    fun getShoppingCarTotalCount(dataBean: ShoppingCarCountBean): LiveData<BaseResponse<ShoppingCarCountEntity>> {
        return Api.api.getShoppingCarTotalCount(dataBean)
    }

    fun addToShoppingCar(dataBean: AddShoppingCarBean): LiveData<BaseResponse<Any>> {
        return Api.api.addToShoppingCar(dataBean)
    }

    /**
     * Uses the same user-and-shop bean as the count call, so both reflect the shop stored when the
     * bean was built.
     */
    fun shoppingCarQuery(dataBean: ShoppingCarCountBean): LiveData<BaseResponse<NewShopCarListEntity>> {
        return Api.api.shoppingCarQuery(dataBean)
    }

    fun shoppingCarSelect(dataBean: ShoppingCarSelectBean): LiveData<BaseResponse<Any>> {
        return Api.api.shoppingCarSelect(dataBean)
    }

    fun shoppingCarEdit(dataBean: ShoppingCarAddRemoveDeleteBean): LiveData<BaseResponse<Any>> {
        return Api.api.shoppingCarEdit(dataBean)
    }
}
