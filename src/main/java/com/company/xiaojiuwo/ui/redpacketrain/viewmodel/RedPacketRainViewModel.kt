/*
 * Serves the red packet rain screens. One call fetches the activity list for the current user
 * through a default UserIdBean; the other fetches the prizes won in one activity. Both return the
 * Api LiveData unchanged.
 */
package com.company.xiaojiuwo.ui.redpacketrain.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.company.xiaojiuwo.common.entity.request.UserIdBean
import com.company.xiaojiuwo.net.Api
import com.company.xiaojiuwo.ui.redpacketrain.entity.request.StormResultBean
import com.company.xiaojiuwo.ui.redpacketrain.entity.response.StormListEntity
import com.company.xiaojiuwo.ui.redpacketrain.entity.response.StormPrizeEntity
import com.ralrotec.base.network.response.BaseResponse

class RedPacketRainViewModel : ViewModel() {

    fun redPacketRainInfo(): LiveData<BaseResponse<StormListEntity>> {
        return Api.api.redPacketRainInfo(UserIdBean())
    }

    fun stormResult(dataBean: StormResultBean): LiveData<BaseResponse<MutableList<StormPrizeEntity>>> {
        return Api.api.stormResult(dataBean)
    }
}
