/*
 * Fallback location and shop, each built once when Constant is first accessed and then held in
 * this singleton. The shop's coordinates match the location's, but the shop stores them as strings
 * and the location as doubles.
 */
package com.company.xiaojiuwo.config

import com.company.xiaojiuwo.common.manager.platform.tencentmap.location.entity.LocationBean
import com.company.xiaojiuwo.ui.selectshop.entity.response.ShopEntity

object Constant {

    /**
     * 默认定位（无定位权限或定位失败时）
     */
    val DEFAULT_LOCATION = LocationBean("湖北省", "武汉市", "洪山区", 30.5052, 114.4012)

    /**
     * 默认门店（城市未开通或附近没有门店时）
     */
    val DEFAULT_SHOP = ShopEntity(
        shopId = "1001",
        shopName = "光谷门店",
        shopAddress = "武汉市洪山区珞喻路1号",
        tel = "027-87000001",
        latitude = "30.5052",
        longitude = "114.4012",
        kilometer = "",
        startTime = "08:00",
        endTime = "23:00",
        shopType = "1",
        synthesizeScore = "4.9"
    )
}
