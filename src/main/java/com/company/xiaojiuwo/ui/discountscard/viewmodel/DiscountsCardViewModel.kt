/*
 * Single endpoint for the discount card, passed to Api.api without holding state.
 */
package com.company.xiaojiuwo.ui.discountscard.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.company.xiaojiuwo.net.Api
import com.company.xiaojiuwo.ui.discountscard.entity.response.DiscountsCardEntity
import com.company.xiaojiuwo.ui.home.entity.request.OnlineActivityBean
import com.ralrotec.base.network.response.BaseResponse

class DiscountsCardViewModel : ViewModel() {

    fun discountsCard(dataBean: OnlineActivityBean): LiveData<BaseResponse<DiscountsCardEntity>> {
        return Api.api.discountsCard(dataBean)
    }
}
