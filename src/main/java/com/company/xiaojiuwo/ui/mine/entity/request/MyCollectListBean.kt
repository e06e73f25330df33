/*
 * Followed-goods page request; pageNumber is a string, and userId defaults from UserInfoManager.
 */
package com.company.xiaojiuwo.ui.mine.entity.request

import com.company.xiaojiuwo.common.manager.UserInfoManager

data class MyCollectListBean(val pageNumber: String, val userId: String = UserInfoManager.getUserId())
