package com.company.xiaojiuwo.ui.cutprice.entity.request

import com.company.xiaojiuwo.common.manager.ShopInfoManager

/**
 * 砍价商品列表，page从0开始
 */
data class CutActiveBean(val page: Int, val shopId: String = ShopInfoManager.getShopId())
