package com.company.xiaojiuwo.ui.shoppingcar

import com.company.ralrotec.App
import com.company.ralrotec.AppTest
import com.company.xiaojiuwo.ui.shoppingcar.entity.response.CommodityX
import com.company.xiaojiuwo.ui.shoppingcar.entity.response.FullPresent
import com.company.xiaojiuwo.ui.shoppingcar.helper.ShoppingCarDataHelper
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ShoppingCarDataHelperTest : AppTest() {

    private fun commodity(id: String, number: Int, select: String = "1", purchaseNum: Int = 0, labels: String = "[]") = Gson().fromJson(
        """{"commodityId":"$id","commodityName":"酒$id","commodityNumber":"$number","isSelect":"$select","price":"10.5","proPrice":"9",
           "isPurchase":${if (purchaseNum > 0) 1 else 0},"purchaseNum":$purchaseNum,"commodityLabels":$labels}""", CommodityX::class.java)

    @Test
    fun totalsCountOnlySelectedItemsOfBothLists() {
        val list = listOf(commodity("A", 2), commodity("B", 3, "2"))
        val groups = listOf(FullPresent("满100赠", listOf(commodity("C", 4), commodity("D", 5, "2")), "G1", emptyList(), "杯"))
        val selected = ShoppingCarDataHelper.getSelectCommodityList(list)
        assertEquals(21F, ShoppingCarDataHelper.getOrderTotalAmount(selected))
        assertEquals(6, ShoppingCarDataHelper.getSelectProductTotalCount(selected, groups))
        assertEquals(listOf("C"), ShoppingCarDataHelper.getSelectManZengCommodityList(groups).map { it.commodityId })
    }

    @Test
    fun theLimitHintShowsOnceAboveTheDirectDiscountLimit() {
        App.limitList.clear()
        val within = commodity("A", 2, purchaseNum = 2)
        val over = commodity("B", 3, purchaseNum = 2)
        assertFalse(ShoppingCarDataHelper.isLimitHint(within))
        assertTrue(ShoppingCarDataHelper.isLimitHint(mutableListOf(within, over)))
        assertEquals("酒B", ShoppingCarDataHelper.getLimitHintCommodityNames(mutableListOf(within, over)))
        ShoppingCarDataHelper.limitHintRecord(mutableListOf(within, over))
        val reloaded = commodity("B", 4, purchaseNum = 2)
        ShoppingCarDataHelper.limitHandle(listOf(reloaded))
        assertFalse(ShoppingCarDataHelper.isLimitHint(reloaded))
    }

    @Test
    fun giftCardItemsAndPromotionsAreRecognised() {
        assertTrue(ShoppingCarDataHelper.ifHaveGift(mutableListOf(commodity("A", 1), commodity("G", 1, labels = "[\"礼品卡\"]"))))
        assertFalse(ShoppingCarDataHelper.ifHaveGift(mutableListOf(commodity("A", 1))))
        val info = ShoppingCarDataHelper.promotionInfoConvert(mapOf("promotionTotalPrice" to "30.00", "promotionDetailMap" to mapOf("满299减30" to "30.00")))!!
        assertEquals("30.00", info.promotionTotalPrice)
        assertEquals("满299减30", ShoppingCarDataHelper.mapConvertList(info.promotionDetailMap).single().name)
    }
}
