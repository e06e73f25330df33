/*
 * Acts as a no-argument function that builds a new FlashSaleActivityHotAdapter on every call.
 */
package com.company.xiaojiuwo.ui.home.view.fragment

import com.company.xiaojiuwo.ui.flashsale.adapter.FlashSaleActivityHotAdapter

object FlashSaleActivityHotAdapterFactory : () -> FlashSaleActivityHotAdapter {
    override fun invoke(): FlashSaleActivityHotAdapter = FlashSaleActivityHotAdapter()

}
