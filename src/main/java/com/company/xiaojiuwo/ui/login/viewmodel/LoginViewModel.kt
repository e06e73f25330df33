/*
 * Passes the SMS code and login bodies straight to Api.api and returns its LiveData unchanged;
 * this ViewModel holds no state.
 */
package com.company.xiaojiuwo.ui.login.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.company.xiaojiuwo.net.Api
import com.company.xiaojiuwo.ui.login.entity.request.GetCodeBean
import com.company.xiaojiuwo.ui.login.entity.request.LoginBean
import com.company.xiaojiuwo.ui.login.entity.response.UserEntity
import com.ralrotec.base.network.response.BaseResponse

class LoginViewModel : ViewModel() {

    fun smsCode(dataBean: GetCodeBean): LiveData<BaseResponse<Any>> {
        return Api.api.smsCode(dataBean)
    }

    fun login(dataBean: LoginBean): LiveData<BaseResponse<UserEntity>> {
        return Api.api.login(dataBean)
    }
}
