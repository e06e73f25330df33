/*
 * Persists the selected shop as separate DataSaveManager entries and reads them back one field at
 * a time. saveShopInfo writes each field under a fixed key, and each getter reads one of those
 * keys, so the key strings in both places must stay identical. The stored type and opening times
 * feed the direct-sale, franchise and open-now helpers. getDefaultShop returns a constant entity
 * and stores nothing.
 */
package com.company.xiaojiuwo.common.manager

import com.company.xiaojiuwo.config.Constant
import com.company.xiaojiuwo.ui.selectshop.entity.response.ShopEntity
import com.ralrotec.base.utils.TimeUtils

object ShopInfoManager {


    fun saveShopInfo(shopInfo: ShopEntity) {
        DataSaveManager.put("shop_id", shopInfo.shopId)
        DataSaveManager.put("shop_latitude", shopInfo.latitude)
        DataSaveManager.put("shop_longitude", shopInfo.longitude)
        DataSaveManager.put("shop_name", shopInfo.shopName)
        DataSaveManager.put("shop_phone", shopInfo.tel)
        DataSaveManager.put("shop_address", shopInfo.shopAddress)
        // A null or empty distance or time is stored as an empty string. For example, a shop with
        // kilometer null saves "" under shop_distance. The other fields are passed through
        // unchanged.
        DataSaveManager.put("shop_distance", if (shopInfo.kilometer.isNullOrEmpty()) "" else shopInfo.kilometer)
        // The time keys have no shop_ prefix, and getShopStartTime and getShopEndTime read these
        // exact keys.
        DataSaveManager.put("start_time", if (shopInfo.startTime.isNullOrEmpty()) "" else shopInfo.startTime)
        DataSaveManager.put("end_time", if (shopInfo.endTime.isNullOrEmpty()) "" else shopInfo.endTime)
        DataSaveManager.put("shop_type", shopInfo.shopType)
    }

    fun getShopId(): String {
        return DataSaveManager.getString("shop_id").toString()
    }

    fun getShopLatitude(): String {
        return DataSaveManager.getString("shop_latitude").toString()
    }

    fun getShopLongitude(): String {
        return DataSaveManager.getString("shop_longitude").toString()
    }

    fun getShopName(): String {
        return DataSaveManager.getString("shop_name").toString()
    }

    fun getShopPhone(): String {
        return DataSaveManager.getString("shop_phone").toString()
    }

    fun getShopAddress(): String {
        return DataSaveManager.getString("shop_address").toString()
    }

    fun getShopDistance(): String {
        return DataSaveManager.getString("shop_distance").toString()
    }

    fun getShopStartTime(): String {
        return DataSaveManager.getString("start_time").toString()
    }

    fun getShopEndTime(): String {
        return DataSaveManager.getString("end_time").toString()
    }

    fun getShopType(): String {
        return DataSaveManager.getString("shop_type").toString()
    }

    fun isDirectSaleShop(): Boolean {
        // Compares the stored type text exactly, so only "1" matches. isFranchiseShop does the
        // same with "2", and any other value makes both return false.
        return getShopType() == "1"
    }

    fun isFranchiseShop(): Boolean {
        return getShopType() == "2"
    }

    fun isNowAtOpenTime(): Boolean {
        // Passes the stored start and end times to TimeUtils.currentTime and treats only a result
        // of 0 as open.
        return TimeUtils.currentTime(getShopStartTime(), getShopEndTime()) == 0
    }

    fun getDefaultShop(): ShopEntity {
        return Constant.DEFAULT_SHOP
    }

}
