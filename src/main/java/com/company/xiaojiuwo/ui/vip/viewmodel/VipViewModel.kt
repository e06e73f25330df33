/*
 * Forwards each membership request to the matching `Api.api` call and returns its LiveData
 * unchanged. It holds no state and does no caching or mapping, so observing and error handling are
 * left to the caller. Most methods take a request bean from the caller. The pay-success list and
 * summary calls build a fresh UserIdBean themselves. Those two calls and vipPaySuccessAcquire are
 * typed with the BaseResponse wrapper, while the rest use BaseResponseEntity.
 */
package com.company.xiaojiuwo.ui.vip.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.company.xiaojiuwo.common.entity.request.UserIdBean
import com.company.xiaojiuwo.common.manager.platform.wechat.entity.request.WeChatPayBean
import com.company.xiaojiuwo.net.Api
import com.company.xiaojiuwo.ui.topay.entity.response.UpPayEntity
import com.company.xiaojiuwo.ui.vip.entity.request.PaySuccessAcquireBean
import com.company.xiaojiuwo.ui.vip.entity.request.VipActivityBean
import com.company.xiaojiuwo.ui.vip.entity.request.VipBirthdayCouponAcquireBean
import com.company.xiaojiuwo.ui.vip.entity.request.VipBirthdayCouponCheckBean
import com.company.xiaojiuwo.ui.vip.entity.request.VipInfoBean
import com.company.xiaojiuwo.ui.vip.entity.request.VipPayBean
import com.company.xiaojiuwo.ui.vip.entity.request.VipRightBean
import com.company.xiaojiuwo.ui.vip.entity.response.VipActivityEntity
import com.company.xiaojiuwo.ui.vip.entity.response.VipBirthdayCouponCheckEntity
import com.company.xiaojiuwo.ui.vip.entity.response.VipInfoEntity
import com.company.xiaojiuwo.ui.vip.entity.response.VipPaySuccessActivityEntity
import com.company.xiaojiuwo.ui.vip.entity.response.VipPaySuccessSummaryEntity
import com.company.xiaojiuwo.ui.vip.entity.response.VipRightEntity
import com.ralrotec.base.network.response.BaseResponse
import com.ralrotec.base.network.response.BaseResponseEntity

class VipViewModel : ViewModel() {

    fun getVipInfo(dataBean: VipInfoBean): LiveData<BaseResponseEntity<VipInfoEntity>> {
        return Api.api.getVipInfo(dataBean)
    }

    fun getVipRightList(dataBean: VipRightBean): LiveData<BaseResponseEntity<List<VipRightEntity>>> {
        return Api.api.getVipRightList(dataBean)
    }

    fun getVipActivityList(dataBean: VipActivityBean): LiveData<BaseResponseEntity<List<VipActivityEntity>>> {
        return Api.api.getVipActivityList(dataBean)
    }

    /**
     * Returns a check result entity, while the acquire call below is separate and types its
     * payload as Any.
     */
    fun vipBirthdayCouponCheck(dataBean: VipBirthdayCouponCheckBean): LiveData<BaseResponseEntity<VipBirthdayCouponCheckEntity>> {
        return Api.api.vipBirthdayCouponCheck(dataBean)
    }

    fun vipBirthdayCouponAcquire(dataBean: VipBirthdayCouponAcquireBean): LiveData<BaseResponseEntity<Any>> {
        return Api.api.vipBirthdayCouponAcquire(dataBean)
    }

    /**
     * vipPay and vipUpPay take the same VipPayBean but hit different endpoints. vipPay yields a
     * WeChatPayBean payload and vipUpPay an UpPayEntity.
     */
    fun vipPay(dataBean: VipPayBean): LiveData<BaseResponseEntity<WeChatPayBean>>{
        return Api.api.vipPay(dataBean)
    }

    fun vipUpPay(dataBean: VipPayBean): LiveData<BaseResponseEntity<UpPayEntity>>{
        return Api.api.vipUpPay(dataBean)
    }

    /**
     * Takes no argument, since the request is a UserIdBean built with its default constructor
     * here.
     */
    fun getVipPaySuccessActivityList(): LiveData<BaseResponse<List<VipPaySuccessActivityEntity>>> {
        return Api.api.vipPaySuccessActivityList(UserIdBean())
    }

    /**
     * The payload is typed Any, so no response fields are exposed through this signature.
     */
    fun vipPaySuccessAcquire(dataBean: PaySuccessAcquireBean): LiveData<BaseResponse<Any>> {
        return Api.api.vipPaySuccessAcquire(dataBean)
    }

    /**
     * Like the list call, it builds its own UserIdBean and uses the BaseResponse wrapper.
     */
    fun getVipPaySuccessSummary(): LiveData<BaseResponse<VipPaySuccessSummaryEntity>> {
        return Api.api.vipPaySuccessSummary(UserIdBean())
    }
}
