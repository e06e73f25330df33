/*
 * Helpers that derive selections, totals and purchase-limit prompts from CommodityX lists. Limit
 * prompts share state: App.limitList remembers which commodities were already hinted. limitHandle
 * copies that memory onto freshly loaded items, isLimitHint checks it, and limitHintRecord writes
 * to both the item and the list. Running reload, then limitHandle, then isLimitHint, then
 * limitHintRecord keeps a prompt from repeating.
 */
package com.company.xiaojiuwo.ui.shoppingcar.helper

import com.company.ralrotec.App
import com.company.ralrotec.ui.shoppingcar.entity.LimitEntity
import com.company.xiaojiuwo.common.manager.UserInfoManager
import com.company.xiaojiuwo.ui.shoppingcar.entity.response.CommodityX
import com.company.xiaojiuwo.ui.shoppingcar.entity.response.FullPresent
import com.company.xiaojiuwo.ui.shoppingcar.entity.response.PromotionInfo
import com.google.gson.Gson

object ShoppingCarDataHelper {

    //选中的产品
    fun getSelectCommodityList(commodityList: List<CommodityX>): MutableList<CommodityX> {
        return commodityList.filter { it.isSelect == "1" }.toMutableList()
    }

    //满赠活动中选中的产品
    fun getSelectManZengCommodityList(fullPresentList: List<FullPresent>): MutableList<CommodityX> {
        return getSelectCommodityList(fullPresentList.flatMap { it.fulllist })
    }

    //选中产品总价
    fun getOrderTotalAmount(selectCommodityList: List<CommodityX>): Float {
        var total = 0F
        selectCommodityList.forEach {
            try {
                // A price or quantity that fails to parse is logged and skipped. For example,
                // price "12.5" times 2 plus one unparseable item totals 25.0.
                total += it.price.toFloat() * it.commodityNumber.toInt()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return total
    }

    //选中产品总数量，含满赠活动中选中的产品
    fun getSelectProductTotalCount(selectCommodityList: List<CommodityX>, fullPresentList: List<FullPresent>): Int {
        // Sums ordinary selected products and selected gift-activity products together;
        // unparseable quantities count as 0.
        return (selectCommodityList + getSelectManZengCommodityList(fullPresentList)).sumOf { it.commodityNumber.toIntOrNull() ?: 0 }
    }

    //服务器未定类型的促销信息转换
    fun promotionInfoConvert(promotionInfo: Any?): PromotionInfo? {
        promotionInfo ?: return null
        return try {
            val gson = Gson()
            // Round-trips the untyped value through JSON to map it onto PromotionInfo; any failure
            // returns null.
            gson.fromJson(gson.toJson(promotionInfo), PromotionInfo::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    //带上已提示过的限购记录，提示过的不再提示
    fun limitHandle(commodityList: List<CommodityX>) {
        commodityList.forEach { commodity ->
            commodity.isLimitHinted = App.limitList.any { it.commodityId == commodity.commodityId && it.isLimitHinted }
        }
    }

    /**
     * 是否需要弹出限购提示：已开启限购、数量超出限购数量、不享受更低的会员价且尚未提示过时返回 true
     */
    fun isLimitHint(commodity: CommodityX): Boolean {
        val count = commodity.commodityNumber.toIntOrNull() ?: 0
        // No prompt for a zero or unparseable quantity, for limits switched off (isPurchase 0), or
        // for a quantity within purchaseNum minus skuCount. For example, with purchaseNum 5 and
        // skuCount 2, a count of 3 returns false and a count of 4 continues.
        if (count == 0 || commodity.isPurchase == 0 || commodity.purchaseNum - commodity.skuCount >= count) {
            return false
        }
        val proPrice = commodity.proPrice.toFloatOrNull() ?: 0F
        val price = commodity.price.toFloatOrNull() ?: 0F
        // A member who gets a positive promo price below the normal price is exempt.
        if (UserInfoManager.isEnjoyVipPrice() && proPrice > 0 && proPrice < price) {
            return false
        }
        return !commodity.isLimitHinted
    }

    fun isLimitHint(commodityList: MutableList<CommodityX>): Boolean {
        return commodityList.any { isLimitHint(it) }
    }

    fun getLimitHintCommodityNames(commodityList: MutableList<CommodityX>): String {
        return commodityList.filter { isLimitHint(it) }.joinToString("、") { it.commodityName }
    }

    //记录已提示
    fun limitHintRecord(commodity: CommodityX) {
        commodity.isLimitHinted = true
        // Old entries are removed first, so each commodity has at most one record.
        App.limitList.removeAll { it.commodityId == commodity.commodityId }
        App.limitList.add(LimitEntity(commodity.commodityId, true))
    }

    fun limitHintRecord(commodityList: MutableList<CommodityX>) {
        // The filter finishes before recording starts, so flipping isLimitHinted does not change
        // which items are selected.
        commodityList.filter { isLimitHint(it) }.forEach { limitHintRecord(it) }
    }

    //是否含礼品卡专区商品
    fun ifHaveGift(commodityList: MutableList<CommodityX>): Boolean {
        // Null commodityLabels count as not containing the gift-card label.
        return commodityList.any { it.commodityLabels?.contains("礼品卡") == true }
    }

    fun mapConvertList(promotionDetailMap: Map<String, String>?): Collection<PromotionInfo.PromotionDetail> {
        return promotionDetailMap?.map { PromotionInfo.PromotionDetail(it.key, it.value) } ?: emptyList()
    }
}
