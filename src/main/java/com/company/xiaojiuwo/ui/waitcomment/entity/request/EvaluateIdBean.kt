/*
 * Request body carrying only the id of one evaluation.
 */
package com.company.xiaojiuwo.ui.waitcomment.entity.request

data class EvaluateIdBean(val evaluateId: String)
