package com.company.xiaojiuwo.ui.home.entity.response

/**
 * 轮播图列表
 */
data class BannerListEntity(val bannerList: MutableList<BannerEntity>)
