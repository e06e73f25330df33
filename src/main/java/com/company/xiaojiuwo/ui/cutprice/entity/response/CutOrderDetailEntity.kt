/*
 * Carries a CommModel together with three strings: isUserId, helpTimes and helpOrderId.
 */
package com.company.xiaojiuwo.ui.cutprice.entity.response

data class  CutOrderDetailEntity(val commModel:CommModel,val isUserId:String,val helpTimes:String,val helpOrderId:String)
