/*
 * Wraps a single orderId string in a data class with value equality.
 */
package com.company.xiaojiuwo.ui.cutprice.entity.response

data class CutJustAttentionEntity(val orderId: String)
