/*
 * Shows the product detail screen. The activity reads the commodity id, type, activity id and a
 * serializable promotion item from the intent that launched it, and passes them to a
 * ProductDetailFragment placed in fl_content. productDetailInfo receives the loaded data and uses
 * only the commodity name, as the toolbar title.
 */
package com.company.xiaojiuwo.ui.product.view.activity

import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.ui.flashsale.entity.response.FlashSaleActivityDetailEntity
import com.company.xiaojiuwo.ui.product.entity.response.ProductDetailCommodityEntity
import com.company.xiaojiuwo.ui.product.entity.response.ProductDetailEntity
import com.company.xiaojiuwo.ui.product.view.fragment.ProductDetailFragment
import com.company.xiaojiuwo.ui.promotesales.entity.response.PromoteSalesListEntity
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.common.manager.TitleBarManager
import kotlinx.android.synthetic.main.activity_product_detail.*

/**
 * 商品详情：type 0 普通商品，1 限时抢购（activityId），2 促销商品（promoteSalesInfo）
 */
class ProductDetailActivity : BaseActivity() {

    override fun setContentView(): Int = R.layout.activity_product_detail

    override fun init() {
        // When the activity is recreated, the fragment manager restores the existing fragment, so
        // adding only when fl_content is empty avoids stacking a second copy.
        if (supportFragmentManager.findFragmentById(R.id.fl_content) == null) {
            // Missing string extras become empty strings, and a missing type defaults to 0.
            val fragment = ProductDetailFragment.newInstance(
                intent.getStringExtra("commodityId") ?: "",
                intent.getIntExtra("type", 0),
                intent.getStringExtra("activityId") ?: "",
                intent.getSerializableExtra("promoteSalesInfo") as PromoteSalesListEntity.Comm?
            )
            supportFragmentManager.beginTransaction().add(R.id.fl_content, fragment).commit()
        }
    }

    override fun setListener() {
        super.setListener()
        TitleBarManager.backListener(toolbar) { finish() }
    }

    /**
     * 商品信息加载完成
     */
    fun productDetailInfo(
        productInfo: ProductDetailEntity?,
        productCommodityInfo: ProductDetailCommodityEntity?,
        flashSaleActivityInfo: FlashSaleActivityDetailEntity?
    ) {
        // A null commodity entity passes a null title to the toolbar.
        toolbar.setTitleText(productCommodityInfo?.commodityName)
    }
}
