/*
 * Forwards a notification list request to Api.api and returns its LiveData. Nothing here pages or
 * caches, so the caller puts pageNo in the bean.
 */
package com.company.xiaojiuwo.ui.news.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.company.xiaojiuwo.net.Api
import com.company.xiaojiuwo.ui.news.entity.request.NotificationListBean
import com.company.xiaojiuwo.ui.news.entity.response.NotificationListEntity
import com.ralrotec.base.network.response.BaseResponse

class NewsViewModel : ViewModel() {

    fun getNotificationList(dataBean: NotificationListBean): LiveData<BaseResponse<NotificationListEntity>> {
        return Api.api.getNotificationList(dataBean)
    }
}
