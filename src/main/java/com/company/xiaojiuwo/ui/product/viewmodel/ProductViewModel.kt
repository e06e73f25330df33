/*
 * Each method hands its arguments straight to the matching Api.api call and returns that LiveData
 * of BaseResponse unchanged, so this ViewModel holds no state and adds no caching, retries or
 * mapping. Screens such as the search page create it directly and observe the returned LiveData.
 * commodityLabelList and hotAndHistorySearch take no bean; hotAndHistorySearch builds a default
 * UserIdBean itself.
 */
package com.company.xiaojiuwo.ui.product.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.company.xiaojiuwo.common.entity.request.UserIdBean
import com.company.xiaojiuwo.net.Api
import com.company.xiaojiuwo.ui.category.entity.request.ProductBean
import com.company.xiaojiuwo.ui.product.entity.request.CouponCommodityAcquireBean
import com.company.xiaojiuwo.ui.product.entity.request.EvaluateListBean
import com.company.xiaojiuwo.ui.product.entity.request.LimitCommNumBean
import com.company.xiaojiuwo.ui.product.entity.request.ProductCollectBean
import com.company.xiaojiuwo.ui.product.entity.request.ProductCouponListBean
import com.company.xiaojiuwo.ui.product.entity.request.ProductDetailBean
import com.company.xiaojiuwo.ui.product.entity.response.CommodityLabelListEntity
import com.company.xiaojiuwo.ui.product.entity.response.EvaluateListEntity
import com.company.xiaojiuwo.ui.product.entity.response.HotAndrHistorySearchEntity
import com.company.xiaojiuwo.ui.product.entity.response.ProductCouponListEntity
import com.company.xiaojiuwo.ui.product.entity.response.ProductDetailEntity
import com.company.xiaojiuwo.ui.product.entity.response.ProductListEntity
import com.ralrotec.base.network.response.BaseResponse

/**
 * The search screen creates it with a plain constructor inside a lazy property, so there its
 * lifetime follows the activity instance.
 */
class ProductViewModel : ViewModel() {

    fun productDetail(dataBean: ProductDetailBean): LiveData<BaseResponse<ProductDetailEntity>> {
        return Api.api.productDetail(dataBean)
    }

    fun evaluateList(dataBean: EvaluateListBean): LiveData<BaseResponse<EvaluateListEntity>> {
        return Api.api.evaluateList(dataBean)
    }

    fun couponCommodityList(dataBean: ProductCouponListBean): LiveData<BaseResponse<List<ProductCouponListEntity>>> {
        return Api.api.couponCommodityList(dataBean)
    }

    fun collect(dataBean: ProductCollectBean): LiveData<BaseResponse<Any>> {
        return Api.api.collect(dataBean)
    }

    fun couponCommodityAcquire(dataBean: CouponCommodityAcquireBean): LiveData<BaseResponse<Any>> {
        return Api.api.couponCommodityAcquire(dataBean)
    }

    fun commodityLabelList(): LiveData<BaseResponse<CommodityLabelListEntity>> {
        return Api.api.commodityLabelList()
    }

    fun productList(dataBean: ProductBean): LiveData<BaseResponse<ProductListEntity>> {
        return Api.api.productList(dataBean)
    }

    /**
     * The request carries a UserIdBean built with its default arguments, so the caller supplies no
     * user id.
     */
    fun hotAndHistorySearch(): LiveData<BaseResponse<HotAndrHistorySearchEntity>> {
        return Api.api.hotAndHistorySearch(UserIdBean())
    }

    /**
     * The response body is untyped (Any), so callers can rely only on the BaseResponse wrapper.
     */
    fun limitCommNum(dataBean: LimitCommNumBean): LiveData<BaseResponse<Any>> {
        return Api.api.limitCommNum(dataBean)
    }
}
