package com.company.xiaojiuwo.ui.mine.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.company.xiaojiuwo.common.entity.request.UserIdBean
import com.company.xiaojiuwo.net.Api
import com.company.xiaojiuwo.ui.mine.entity.request.PushDeviceBindBean
import com.company.xiaojiuwo.ui.mine.entity.response.CheckUpdateEntity
import com.company.xiaojiuwo.ui.mine.entity.response.RealAuthStateEntity
import com.ralrotec.base.network.response.BaseResponse

class MineViewModel : ViewModel() {

    val realAuthState: LiveData<BaseResponse<RealAuthStateEntity>> by lazy { Api.api.realAuthState(UserIdBean()) }

    fun pushDeviceBind(dataBean: PushDeviceBindBean): LiveData<BaseResponse<Any>> {
        return Api.api.pushDeviceBind(dataBean)
    }

    fun unBindPushDevice(): LiveData<BaseResponse<Any>> {
        return Api.api.unBindPushDevice(UserIdBean())
    }

    fun checkUpdate(appKey: String): LiveData<BaseResponse<CheckUpdateEntity>> {
        return Api.api.checkUpdate(appKey)
    }
}
