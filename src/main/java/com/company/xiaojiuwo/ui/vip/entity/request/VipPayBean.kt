package com.company.xiaojiuwo.ui.vip.entity.request

import com.company.xiaojiuwo.common.manager.UserInfoManager

import java.io.Serializable

/**
 * Description: 会员购买接口
 */
data class VipPayBean(
    var userId: String = UserInfoManager.getUserId(), //用户id
    var vipId: String, //套餐类型
    var storeId: String, //门店id
    var refereeId: String, //推荐人id
    var payType: String = "0", //支付类型
) : Serializable
