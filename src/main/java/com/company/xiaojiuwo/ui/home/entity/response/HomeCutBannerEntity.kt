package com.company.xiaojiuwo.ui.home.entity.response

/**
 * 首页砍价（字段由首页使用时补全）
 */
class HomeCutBannerEntity
