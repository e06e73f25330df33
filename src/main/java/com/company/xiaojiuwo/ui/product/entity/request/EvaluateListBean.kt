/*
 * Paged review request for one commodity; the caller sets both page number and page size.
 */
package com.company.xiaojiuwo.ui.product.entity.request

data class EvaluateListBean(val commodityId: String, val pageNo: Int, val pageSize: Int)
