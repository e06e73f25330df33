package com.company.xiaojiuwo.ui.home.entity.response

/**
 * 轮播图：图片与安卓端跳转配置
 */
data class BannerEntity(val bannerPicture: String, val linkUrlAnd: String)
