/*
 * Holds app-wide MutableLiveData fields that screens observe and that other code updates through
 * the post methods. Each post uses postValue, so it may be called from any thread; the value
 * reaches observers later on the main thread, and if several posts happen before delivery, only
 * the last one is seen.
 */
package com.company.xiaojiuwo.common.manager

import androidx.lifecycle.MutableLiveData
import com.company.xiaojiuwo.ui.login.entity.response.UserEntity
import com.company.xiaojiuwo.ui.selectshop.entity.response.ShopEntity

/**
 * 可观察的Bean管理类
 * 使用LiveData
 * 对于线程周期要求不严格的Bean，建议使用次类来处理
 */
object LiveDataManager {
    var userInfo = MutableLiveData<UserEntity>()
    var shopInfo = MutableLiveData<ShopEntity>()
    var commodityId = MutableLiveData<String>()
    /**
     * 首页底部TabId
     */
    var mainTabId = MutableLiveData<Int>()
    /**
     * 根据品类跳转
     */
    var firstClassifyId = MutableLiveData<String>()

    /**
     * 购物车数量
     */
    var shoppingCarCount = MutableLiveData<String>("")

    /**
     * 传递类型
     */
    var orderType = MutableLiveData<Int>()

    fun postUserInfo(userInfo: UserEntity) {
        this.userInfo.postValue(userInfo)
    }

    fun postShopInfo(shopInfo: ShopEntity) {
        this.shopInfo.postValue(shopInfo)
    }

    fun postCommodityId(commodityId: String?) {
        this.commodityId.postValue(commodityId)
    }

    fun postMainTabId(mainTabId: Int) {
        this.mainTabId.postValue(mainTabId)
    }

    fun postFirstClassifyId(firstClassifyId: String) {
        this.firstClassifyId.postValue(firstClassifyId)
    }

    /**
     * Accepts null, which CommonRequestManager posts when the count reply or its data is missing,
     * so observers must handle null as well as the initial empty string.
     */
    fun postShoppingCarCount(shoppingCarCount: String?) {
        this.shoppingCarCount.postValue(shoppingCarCount)
    }

    fun postOrderType(orderType: Int){
        this.orderType.postValue(orderType)
    }


}
