/*
 * ViewModel over the shared Api for comments: the pending list, the posted list, adding a comment
 * and one comment's detail. Each method passes its request bean straight to the matching Api call
 * and returns that LiveData unchanged. The class keeps no state of its own.
 */
package com.company.xiaojiuwo.ui.waitcomment.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.company.xiaojiuwo.net.Api
import com.company.xiaojiuwo.ui.waitcomment.entity.request.AddCommentBean
import com.company.xiaojiuwo.ui.waitcomment.entity.request.EvaluateIdBean
import com.company.xiaojiuwo.ui.waitcomment.entity.request.WaitCommentBean
import com.company.xiaojiuwo.ui.waitcomment.entity.response.HasCommentEntity
import com.company.xiaojiuwo.ui.waitcomment.entity.response.WaitCommentEntity
import com.ralrotec.base.network.response.BaseResponse

class WaitCommentModel : ViewModel() {

    fun waitComment(dataBean: WaitCommentBean): LiveData<BaseResponse<WaitCommentEntity>> {
        return Api.api.waitComment(dataBean)
    }

    /**
     * Uses the same paging bean as waitComment, but the response lists comments already posted.
     */
    fun overEvaluateList(dataBean: WaitCommentBean): LiveData<BaseResponse<HasCommentEntity>> {
        return Api.api.overEvaluateList(dataBean)
    }

    /**
     * The reply body is untyped; ToAddCommentActivity reads only success and message from it.
     */
    fun addComment(dataBean: AddCommentBean): LiveData<BaseResponse<Any>> {
        return Api.api.addComment(dataBean)
    }

    fun commentDetail(dataBean: EvaluateIdBean): LiveData<BaseResponse<HasCommentEntity.Evaluate>> {
        return Api.api.commentDetail(dataBean)
    }
}
