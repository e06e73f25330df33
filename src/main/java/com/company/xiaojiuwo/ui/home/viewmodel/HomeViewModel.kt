/*
 * Passes home screen requests straight to Api.api and returns the LiveData it gives back, keeping
 * no state of its own. Most methods turn their request bean into a JSON string with a new Gson
 * instance; getCutPriceList passes the bean object itself, getShopCanUsedActivity sends only its
 * stationId, and getHomeTheme takes no argument and uses the current city id from CityInfoManager.
 */
package com.company.xiaojiuwo.ui.home.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.company.xiaojiuwo.common.manager.CityInfoManager
import com.company.xiaojiuwo.net.Api
import com.company.xiaojiuwo.ui.home.entity.request.BannerBean
import com.company.xiaojiuwo.ui.home.entity.request.CutPriceListBean
import com.company.xiaojiuwo.ui.home.entity.request.HomeJpBean
import com.company.xiaojiuwo.ui.home.entity.request.HomeLifeBean
import com.company.xiaojiuwo.ui.home.entity.request.OnlineActivityBean
import com.company.xiaojiuwo.ui.home.entity.request.ShopCanUseActivityBean
import com.company.xiaojiuwo.ui.home.entity.response.BannerListEntity
import com.company.xiaojiuwo.ui.home.entity.response.HomeCutBannerEntity
import com.company.xiaojiuwo.ui.home.entity.response.HomeJpEntity
import com.company.xiaojiuwo.ui.home.entity.response.HomeThemeEntity
import com.company.xiaojiuwo.ui.home.entity.response.OnlineActivityEntity
import com.company.xiaojiuwo.ui.home.entity.response.ShopCanUsedActivityEntity
import com.google.gson.Gson
import com.ralrotec.base.network.response.BaseResponse
import com.ralrotec.base.network.response.BaseResponseEntity

class HomeViewModel : ViewModel() {
    /**
     * commodityList and homeJp yield the same response type but call different Api methods with
     * their own bean types.
     */
    fun commodityList(dataBean: HomeLifeBean): LiveData<BaseResponse<HomeJpEntity>> {
        return Api.api.commodityList(Gson().toJson(dataBean))
    }

    fun homeJp(dataBean: HomeJpBean): LiveData<BaseResponse<HomeJpEntity>> {
        return Api.api.homeJp(Gson().toJson(dataBean))
    }

    fun getCutPriceList(dataBean: CutPriceListBean): LiveData<BaseResponseEntity<HomeCutBannerEntity>> {
        return Api.api.getCutPriceList(dataBean)
    }

    /**
     * The city id is read on each call, so calling again after the city changes asks for that
     * city's theme.
     */
    fun getHomeTheme(): LiveData<BaseResponseEntity<HomeThemeEntity>> {
        return Api.api.getHomeTheme(CityInfoManager.getCityId())
    }

    fun getShopCanUsedActivity(dataBean: ShopCanUseActivityBean): LiveData<BaseResponse<ShopCanUsedActivityEntity>> {
        return Api.api.getShopCanUsedActivity(dataBean.stationId)
    }

    fun bannerList(dataBean: BannerBean): LiveData<BaseResponse<BannerListEntity>> {
        return Api.api.bannerList(Gson().toJson(dataBean))
    }

    fun getOnlineActivity(dataBean: OnlineActivityBean): LiveData<BaseResponse<OnlineActivityEntity>> {
        return Api.api.getOnlineActivity(Gson().toJson(dataBean))
    }
}
