/*
 * Holds two lists of search entries, one for history and one for hot searches.
 */
package com.company.xiaojiuwo.ui.product.entity.response

data class HotAndrHistorySearchEntity(
    val historyList: List<Hot>,
    val hotList: List<Hot>
) {
    /**
     * This is a plain class, so equal text does not make two entries equal.
     */
    class Hot(
        val isNewRecord: Boolean,
        val seekContent: String
    )
}
