/*
 * Response wrapping the second-level category list that CategorySecondClassifyAdapter displays by
 * name.
 */
package com.company.xiaojiuwo.ui.category.entity.response

data class SecondClassifyListEntity(val secondClassifyList: List<SecondClassify>) {
    class SecondClassify(
        val isNewRecord: Boolean,
        val secondClassifyId: String,
        val secondClassifyName: String,
        val image: String
    )
}
