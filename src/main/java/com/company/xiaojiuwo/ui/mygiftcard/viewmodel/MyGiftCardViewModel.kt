/*
 * Gift card screens call these methods to reach Api.api. Each method forwards its request bean and
 * returns the LiveData Api.api gives back, and the class keeps no state of its own. Callers
 * observe that LiveData for the BaseResponse.
 */
package com.company.xiaojiuwo.ui.mygiftcard.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.company.xiaojiuwo.net.Api
import com.company.xiaojiuwo.ui.mygiftcard.entity.request.MyGiftCardDetailBean
import com.company.xiaojiuwo.ui.mygiftcard.entity.request.MyGiftCardListBean
import com.company.xiaojiuwo.ui.mygiftcard.entity.response.MyGiftEntity
import com.ralrotec.base.network.response.BaseResponse

class MyGiftCardViewModel : ViewModel() {

    fun myGiftCardList(dataBean: MyGiftCardListBean): LiveData<BaseResponse<MyGiftEntity>> {
        return Api.api.myGiftCardList(dataBean)
    }

    fun myGiftCardDetail(dataBean: MyGiftCardDetailBean): LiveData<BaseResponse<MyGiftEntity.Order>> {
        return Api.api.myGiftCardDetail(dataBean)
    }
}
