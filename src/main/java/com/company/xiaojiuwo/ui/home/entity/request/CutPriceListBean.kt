package com.company.xiaojiuwo.ui.home.entity.request

/**
 * 首页砍价列表请求（字段由首页使用时补全）
 */
class CutPriceListBean
