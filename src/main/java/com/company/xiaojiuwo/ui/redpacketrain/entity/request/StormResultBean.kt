/*
 * Request for a red packet rain result; userId defaults to the stored user id.
 */
package com.company.xiaojiuwo.ui.redpacketrain.entity.request

import com.company.xiaojiuwo.common.manager.UserInfoManager

data class StormResultBean(val activityId: String, val userId: String = UserInfoManager.getUserId())
