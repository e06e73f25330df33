package com.company.xiaojiuwo.ui.product.view.dialog

import androidx.lifecycle.ViewModel

/**
 * 弹框（object）中使用的ViewModel：不属于任何页面，直接创建
 */
inline fun <reified T : ViewModel> createViewModel(): T = T::class.java.newInstance()
