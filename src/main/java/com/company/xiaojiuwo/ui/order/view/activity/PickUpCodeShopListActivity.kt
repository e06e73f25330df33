/*
 * Pickup-code screen that also fills tv_shop with the pickup shop's name, address and phone. It
 * reuses the parent's fetch and fills tv_shop through the showShop hook.
 */
package com.company.xiaojiuwo.ui.order.view.activity

import com.company.xiaojiuwo.ui.order.entity.response.PickUpCodeEntity
import kotlinx.android.synthetic.main.activity_pick_up_code.*

/**
 * 门店自提：取货码和取货门店
 */
class PickUpCodeShopListActivity : PickUpCodeActivity() {

    override fun showShop(entity: PickUpCodeEntity) {
        tv_shop.text = "取货门店：${entity.shopName}\n${entity.shopAddress}\n电话：${entity.tel}"
    }
}
