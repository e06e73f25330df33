/*
 * First-level categories, each given as an id and name pair.
 */
package com.company.xiaojiuwo.ui.home.entity.response

/**
 * 一级分类
 */
data class HomeFirstClassifyListEntity(val firstClassifyList: ArrayList<FirstClassify>) {
    class FirstClassify(
        val firstClassifyId: String,
        val firstClassifyName: String
    )
}
