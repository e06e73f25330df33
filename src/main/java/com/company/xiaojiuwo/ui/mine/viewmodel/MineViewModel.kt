/*
 * Wraps the account, push, update, wallet, feedback, followed-goods and real-name endpoints of
 * Api.api and returns each LiveData unchanged, keeping no fields. Calls that take no argument
 * build a new UserIdBean on each call. The other calls take beans whose userId defaults from
 * UserInfoManager when they are built.
 */
package com.company.xiaojiuwo.ui.mine.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.company.xiaojiuwo.common.entity.request.UserIdBean
import com.company.xiaojiuwo.net.Api
import com.company.xiaojiuwo.ui.mine.entity.request.AccountDestroyBean
import com.company.xiaojiuwo.ui.mine.entity.request.BalanceRecordListBean
import com.company.xiaojiuwo.ui.mine.entity.request.FeedbackBean
import com.company.xiaojiuwo.ui.mine.entity.request.MyCollectListBean
import com.company.xiaojiuwo.ui.mine.entity.request.PushDeviceBindBean
import com.company.xiaojiuwo.ui.mine.entity.request.RealNameAuthBean
import com.company.xiaojiuwo.ui.mine.entity.response.BalanceRecordListEntity
import com.company.xiaojiuwo.ui.mine.entity.response.CheckUpdateEntity
import com.company.xiaojiuwo.ui.mine.entity.response.MyCollectListEntity
import com.company.xiaojiuwo.ui.mine.entity.response.PushStateEntity
import com.company.xiaojiuwo.ui.mine.entity.response.RealAuthStateEntity
import com.company.xiaojiuwo.ui.mine.entity.response.WalletInfoEntity
import com.ralrotec.base.network.response.BaseResponse

class MineViewModel : ViewModel() {

    // Each read sends a new request, so the state is fetched again on every query.
    val realAuthState: LiveData<BaseResponse<RealAuthStateEntity>> get() = Api.api.realAuthState(UserIdBean())

    fun pushDeviceBind(dataBean: PushDeviceBindBean): LiveData<BaseResponse<Any>> {
        return Api.api.pushDeviceBind(dataBean)
    }

    /**
     * Takes no device id; only a new UserIdBean is sent.
     */
    fun unBindPushDevice(): LiveData<BaseResponse<Any>> {
        return Api.api.unBindPushDevice(UserIdBean())
    }

    /**
     * appKey is passed through to the update check as given.
     */
    fun checkUpdate(appKey: String): LiveData<BaseResponse<CheckUpdateEntity>> {
        return Api.api.checkUpdate(appKey)
    }

    /**
     * PushStateEntity documents state 1 as push turned on.
     */
    fun pushQuery(): LiveData<BaseResponse<PushStateEntity>> {
        return Api.api.pushQuery(UserIdBean())
    }

    fun pushOpen(): LiveData<BaseResponse<Any>> {
        return Api.api.pushOpen(UserIdBean())
    }

    fun pushClose(): LiveData<BaseResponse<Any>> {
        return Api.api.pushClose(UserIdBean())
    }

    /**
     * AccountDestroyBean carries a verification code; GetCodeBean documents authType 2 for account
     * cancellation codes.
     */
    fun accountDestroy(dataBean: AccountDestroyBean): LiveData<BaseResponse<Any>> {
        return Api.api.accountDestroy(dataBean)
    }

    fun balanceInfo(): LiveData<BaseResponse<WalletInfoEntity>> {
        return Api.api.balanceInfo(UserIdBean())
    }

    /**
     * The page in the bean selects which records come back, and the response reports total_page
     * alongside the records.
     */
    fun balanceRecordList(dataBean: BalanceRecordListBean): LiveData<BaseResponse<BalanceRecordListEntity>> {
        return Api.api.balanceRecordList(dataBean)
    }

    /**
     * Unlike the other calls, the payload type is Any?, so the response data may be null.
     */
    fun feedBack(dataBean: FeedbackBean): LiveData<BaseResponse<Any?>> {
        return Api.api.feedBack(dataBean)
    }

    fun collectCommodityList(dataBean: MyCollectListBean): LiveData<BaseResponse<MyCollectListEntity>> {
        return Api.api.collectCommodityList(dataBean)
    }

    fun realNameAuth(dataBean: RealNameAuthBean): LiveData<BaseResponse<Any>> {
        return Api.api.realNameAuth(dataBean)
    }
}
