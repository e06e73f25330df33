/*
 * Stateless helpers for product screens: filtering promotion labels, trimming them for list rows,
 * capping ice selection in whole multiples of size, and deciding whether the purchase-limit hint
 * should show.
 */
package com.company.xiaojiuwo.ui.product.helper

import com.company.xiaojiuwo.common.manager.UserInfoManager
import com.company.xiaojiuwo.ui.product.entity.response.ProductDetailCommodityEntity

object ProductDataHelper {

    /**
     * Returns a new list in input order without labels containing either gift marker; null input
     * gives an empty list.
     */
    fun getActiveLabelList(allActiveLabelList: List<String>?): MutableList<String> {
        val activeLabelList = mutableListOf<String>().apply {
            allActiveLabelList?.forEach {
                if (!it.contains("买赠") && !it.contains("满额赠品")) {
                    add(it)
                }
            }
        }
        return activeLabelList
    }

    /**
     * Null or empty gives null; longer lists yield a subList view backed by the input.
     */
    fun getProductListActiveLabelList(allActiveLabelList: List<String>?): List<String>? {
        return if (allActiveLabelList.isNullOrEmpty()) {
            null
        } else {
            if (allActiveLabelList.size > 2) {
                allActiveLabelList.subList(0, 2)
            } else allActiveLabelList
        }
    }

    /**
     * Example: buyCount 3, size 2 gives total 6; with iceMaxCount 5 the result is 5 / 2 * 2 = 4,
     * rounded down to a multiple of size.
     */
    fun getIceCanSelectMaxCount(buyCount: Int, size: Int, iceMaxCount: Int): Int {
        return if (getBuyCountTotal(buyCount, size) <= iceMaxCount) {//用户一共能买的奖励数量 小于冰需要消耗的数量 则返回最大可用数量
            getBuyCountTotal(buyCount, size)
        } else { //否则为冰的数量最大值
            iceMaxCount / size * size
        }
    }


    /**
     * 是否需要弹出限购提示：已开启限购、选购数量超出剩余可购数量、
     * 不享受更低的会员价且尚未提示过时返回 true
     */
    fun isLimitHint(
        commodity: ProductDetailCommodityEntity,
        count: Int
    ): Boolean {
        if (count == 0) {
            return false
        }
        if (commodity.isPurchase == 0) {
            return false
        }
        // Remaining quota is purchaseNum minus skuCount; for example 5 - 3 = 2 covers count 2, so
        // no hint.
        if (commodity.purchaseNum - commodity.skuCount >= count) {
            return false
        }
        // A price that fails to parse stays 0, so a bad proPrice disables the member-price
        // exemption.
        var proPrice = 0.0f
        var price = 0.0f
        try {
            proPrice = commodity.proPrice.toFloat()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            price = commodity.price.toFloat()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (UserInfoManager.isEnjoyVipPrice() && proPrice > 0 && proPrice < price) {
            return false
        }
        // Once every check passes, the isLimitHinted flag alone decides the result.
        return !commodity.isLimitHinted
    }

    //购买总数获取
    fun getBuyCountTotal(buyCount: Int, size: Int): Int {
        return buyCount * size
    }
}
