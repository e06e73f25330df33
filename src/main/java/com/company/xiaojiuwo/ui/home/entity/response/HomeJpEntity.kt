package com.company.xiaojiuwo.ui.home.entity.response

/**
 * 首页精品商品（字段由首页使用时补全）
 */
class HomeJpEntity
