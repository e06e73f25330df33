package com.company.xiaojiuwo.ui.home.entity.response

/**
 * 轮播图：图片路径、安卓跳转链接
 */
data class BannerEntity(val bannerPicture: String, val linkUrlAnd: String)
