/*
 * Response holding ret, errcode and errmsg fields, plus a WeChatPayBean in data.
 */
package com.company.xiaojiuwo.ui.vip.entity.response

import com.company.xiaojiuwo.common.manager.platform.wechat.entity.request.WeChatPayBean

data class VipPayEntity(
    val ret: Int,
    val errcode: Int,
    val errmsg: String,
    val data: WeChatPayBean
)
