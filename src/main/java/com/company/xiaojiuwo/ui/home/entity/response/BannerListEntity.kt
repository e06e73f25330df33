/*
 * Wraps the banner list; HomeFragment hides the banner when it is empty.
 */
package com.company.xiaojiuwo.ui.home.entity.response

data class BannerListEntity(val bannerList: MutableList<BannerEntity>)
