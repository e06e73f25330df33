package com.company.xiaojiuwo.ui.vip.entity.response

/**
 * Description:会员信息
 */
data class VipInfoEntity(
    val vipTimeLimit: Int,//到期时间
    val vipId: String,//会员套餐id
    val vipImage: String,   //会员图像
    val userImage: String,  //用户头像
    val vipName: String,      //会员名称
    val vipPrice: Double,     //会员费用
    val userNickname: String,  //用户昵称
    var vipState: String,  //会员状态 会员 vip： 非会员 nvip
    val vipEndDate: String,   //会员剩余时间
    val vipType: String //会员类型
)
