/*
 * Request body naming the first-level category whose second-level categories are fetched.
 */
package com.company.xiaojiuwo.ui.category.entity.request

data class FirstIdBean(val firstClassifyId: String)
