/*
 * Forwards the shop selection requests to Api.api unchanged: whether a city is open, the shop list
 * for a ShopListBean, and the city list. No state is kept, so each call's LiveData must be
 * observed separately.
 */
package com.company.xiaojiuwo.ui.selectshop.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.company.xiaojiuwo.net.Api
import com.company.xiaojiuwo.ui.selectshop.entity.request.IsCityOpenBean
import com.company.xiaojiuwo.ui.selectshop.entity.request.ShopListBean
import com.company.xiaojiuwo.ui.selectshop.entity.response.IsYourCityOpenEntity
import com.company.xiaojiuwo.ui.selectshop.entity.response.ShopCityOldEntity
import com.company.xiaojiuwo.ui.selectshop.entity.response.ShopListEntity
import com.ralrotec.base.network.response.BaseResponse

class SelectShopViewModel : ViewModel() {

    fun isCityOpen(dataBean: IsCityOpenBean): LiveData<BaseResponse<IsYourCityOpenEntity>> {
        return Api.api.isCityOpen(dataBean)
    }

    /**
     * ShopListBean fields are vars, so a caller can reuse one bean and change the keyword between
     * calls.
     */
    fun shopList(dataBean: ShopListBean): LiveData<BaseResponse<ShopListEntity>> {
        return Api.api.shopList(dataBean)
    }

    fun shopCity(): LiveData<BaseResponse<ShopCityOldEntity>> {
        return Api.api.shopCity()
    }
}
