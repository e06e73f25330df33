/*
 * Paging request for comment lists: a page number, a page size of ten by default, and the current
 * user's id.
 */
package com.company.xiaojiuwo.ui.waitcomment.entity.request

import com.company.xiaojiuwo.common.manager.UserInfoManager

data class WaitCommentBean(
    val pageNo: Int,
    val pageSize: Int = 10,
    val userId: String = UserInfoManager.getUserId()
)
