package com.company.xiaojiuwo.ui.topay.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.company.xiaojiuwo.net.Api
import com.company.xiaojiuwo.ui.topay.entity.request.SendInfoBean
import com.company.xiaojiuwo.ui.topay.entity.response.SendInfoEntity
import com.ralrotec.base.network.response.BaseResponse

class PayViewModel : ViewModel() {

    fun getSendInfo(dataBean: SendInfoBean): LiveData<BaseResponse<SendInfoEntity>> {
        return Api.api.getSendInfo(dataBean)
    }
}
