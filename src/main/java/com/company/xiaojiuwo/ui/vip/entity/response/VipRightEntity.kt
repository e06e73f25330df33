package com.company.xiaojiuwo.ui.vip.entity.response

import java.io.Serializable

/**
 * 会员权益
 */
data class VipRightEntity(
    val name: String,
    val info: String,
    val image3: String
) : Serializable
