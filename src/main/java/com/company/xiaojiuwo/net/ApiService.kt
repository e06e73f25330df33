package com.company.xiaojiuwo.net

import androidx.lifecycle.LiveData
import com.company.xiaojiuwo.common.entity.request.UserIdBean
import com.company.xiaojiuwo.common.manager.platform.wechat.entity.request.WeChatPayBean
import com.company.xiaojiuwo.ui.home.entity.response.HomeFirstClassifyListEntity
import com.company.xiaojiuwo.ui.mine.entity.request.PushDeviceBindBean
import com.company.xiaojiuwo.ui.mine.entity.response.CheckUpdateEntity
import com.company.xiaojiuwo.ui.mine.entity.response.RealAuthStateEntity
import com.company.xiaojiuwo.ui.category.entity.request.FirstIdBean
import com.company.xiaojiuwo.ui.category.entity.request.ProductBean
import com.company.xiaojiuwo.ui.category.entity.response.SecondClassifyListEntity
import com.company.xiaojiuwo.ui.coupon.entity.request.CouponACquireBean
import com.company.xiaojiuwo.ui.coupon.entity.request.CouponListBean
import com.company.xiaojiuwo.ui.coupon.entity.response.CouponListEntity
import com.company.xiaojiuwo.ui.flashsale.entity.request.FlashSaleActivityDetailBean
import com.company.xiaojiuwo.ui.flashsale.entity.response.FlashSaleActivityDetailEntity
import com.company.xiaojiuwo.ui.product.entity.request.CouponCommodityAcquireBean
import com.company.xiaojiuwo.ui.product.entity.request.EvaluateListBean
import com.company.xiaojiuwo.ui.product.entity.request.ProductCollectBean
import com.company.xiaojiuwo.ui.product.entity.request.ProductCouponListBean
import com.company.xiaojiuwo.ui.product.entity.request.ProductDetailBean
import com.company.xiaojiuwo.ui.product.entity.response.CommodityLabelListEntity
import com.company.xiaojiuwo.ui.product.entity.response.EvaluateListEntity
import com.company.xiaojiuwo.ui.product.entity.response.HotAndrHistorySearchEntity
import com.company.xiaojiuwo.ui.product.entity.response.ProductCouponListEntity
import com.company.xiaojiuwo.ui.product.entity.response.ProductDetailEntity
import com.company.xiaojiuwo.ui.product.entity.response.ProductListEntity
import com.company.xiaojiuwo.ui.promotesales.entity.request.NopriceProductDetailBean
import com.company.xiaojiuwo.ui.promotesales.entity.response.NopriceProductDetailEntity
import com.company.xiaojiuwo.ui.selectshop.entity.request.IsCityOpenBean
import com.company.xiaojiuwo.ui.selectshop.entity.request.ShopListBean
import com.company.xiaojiuwo.ui.selectshop.entity.response.IsYourCityOpenEntity
import com.company.xiaojiuwo.ui.selectshop.entity.response.ShopCityOldEntity
import com.company.xiaojiuwo.ui.selectshop.entity.response.ShopListEntity
import com.company.xiaojiuwo.ui.shoppingcar.entity.request.AddShoppingCarBean
import com.company.xiaojiuwo.ui.shoppingcar.entity.request.ShoppingCarCountBean
import com.company.xiaojiuwo.ui.shoppingcar.entity.response.ShoppingCarCountEntity
import com.company.xiaojiuwo.ui.topay.entity.request.SendInfoBean
import com.company.xiaojiuwo.ui.topay.entity.response.SendInfoEntity
import com.company.xiaojiuwo.ui.topay.entity.response.UpPayEntity
import com.company.xiaojiuwo.ui.vip.entity.request.PaySuccessAcquireBean
import com.company.xiaojiuwo.ui.vip.entity.request.VipActivityBean
import com.company.xiaojiuwo.ui.vip.entity.request.VipBirthdayCouponAcquireBean
import com.company.xiaojiuwo.ui.vip.entity.request.VipBirthdayCouponCheckBean
import com.company.xiaojiuwo.ui.vip.entity.request.VipInfoBean
import com.company.xiaojiuwo.ui.vip.entity.request.VipPayBean
import com.company.xiaojiuwo.ui.vip.entity.request.VipRightBean
import com.company.xiaojiuwo.ui.vip.entity.response.VipActivityEntity
import com.company.xiaojiuwo.ui.vip.entity.response.VipBirthdayCouponCheckEntity
import com.company.xiaojiuwo.ui.vip.entity.response.VipInfoEntity
import com.company.xiaojiuwo.ui.vip.entity.response.VipPaySuccessActivityEntity
import com.company.xiaojiuwo.ui.vip.entity.response.VipPaySuccessSummaryEntity
import com.company.xiaojiuwo.ui.vip.entity.response.VipRightEntity
import com.company.xiaojiuwo.ui.address.entity.request.AddressIdBean
import com.company.xiaojiuwo.ui.address.entity.request.AddressListBean
import com.company.xiaojiuwo.ui.address.entity.request.DefaultOrDeleteAddressBean
import com.company.xiaojiuwo.ui.address.entity.request.SaveAddressBean
import com.company.xiaojiuwo.ui.address.entity.response.AddressListEntity
import com.company.xiaojiuwo.ui.topay.entity.request.AppointmentTimeBean
import com.company.xiaojiuwo.ui.topay.entity.request.DiscountsSelfGetBean
import com.company.xiaojiuwo.ui.topay.entity.request.OrderCouponBean
import com.company.xiaojiuwo.ui.topay.entity.request.OrderPayBean
import com.company.xiaojiuwo.ui.topay.entity.request.ShopDistanceBean
import com.company.xiaojiuwo.ui.topay.entity.response.AppointmentTimeEntity
import com.company.xiaojiuwo.ui.topay.entity.response.DiscountsSelfGetEntity
import com.company.xiaojiuwo.ui.topay.entity.response.IfHasCouponEntity
import com.company.xiaojiuwo.ui.topay.entity.response.OrderCouponEntity
import com.company.xiaojiuwo.ui.topay.entity.response.ShopDistanceEntity
import com.ralrotec.base.network.response.BaseResponse
import com.ralrotec.base.network.response.BaseResponseEntity
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 门店服务接口，请求体为JSON
 */
interface ApiService {

    // 会员
    @POST("vip/info")
    fun getVipInfo(@Body dataBean: VipInfoBean): LiveData<BaseResponseEntity<VipInfoEntity>>

    @POST("vip/rights")
    fun getVipRightList(@Body dataBean: VipRightBean): LiveData<BaseResponseEntity<List<VipRightEntity>>>

    @POST("vip/activities")
    fun getVipActivityList(@Body dataBean: VipActivityBean): LiveData<BaseResponseEntity<List<VipActivityEntity>>>

    @POST("vip/birthday-coupon/check")
    fun vipBirthdayCouponCheck(@Body dataBean: VipBirthdayCouponCheckBean): LiveData<BaseResponseEntity<VipBirthdayCouponCheckEntity>>

    @POST("vip/birthday-coupon/acquire")
    fun vipBirthdayCouponAcquire(@Body dataBean: VipBirthdayCouponAcquireBean): LiveData<BaseResponseEntity<Any>>

    @POST("vip/pay/wechat")
    fun vipPay(@Body dataBean: VipPayBean): LiveData<BaseResponseEntity<WeChatPayBean>>

    @POST("vip/pay/union")
    fun vipUpPay(@Body dataBean: VipPayBean): LiveData<BaseResponseEntity<UpPayEntity>>

    @POST("vip/pay-success/activities")
    fun vipPaySuccessActivityList(@Body dataBean: UserIdBean): LiveData<BaseResponse<List<VipPaySuccessActivityEntity>>>

    @POST("vip/pay-success/acquire")
    fun vipPaySuccessAcquire(@Body dataBean: PaySuccessAcquireBean): LiveData<BaseResponse<Any>>

    @POST("vip/pay-success/summary")
    fun vipPaySuccessSummary(@Body dataBean: UserIdBean): LiveData<BaseResponse<VipPaySuccessSummaryEntity>>

    // 我的
    @POST("user/real-auth-state")
    fun realAuthState(@Body dataBean: UserIdBean): LiveData<BaseResponse<RealAuthStateEntity>>

    @POST("push/bind")
    fun pushDeviceBind(@Body dataBean: PushDeviceBindBean): LiveData<BaseResponse<Any>>

    @POST("push/unbind")
    fun unBindPushDevice(@Body dataBean: UserIdBean): LiveData<BaseResponse<Any>>

    @GET("app/version")
    fun checkUpdate(@Query("appKey") appKey: String): LiveData<BaseResponse<CheckUpdateEntity>>

    // 收货地址与下单
    @POST("address/list")
    fun addressList(@Body dataBean: AddressListBean): LiveData<BaseResponse<AddressListEntity>>

    @POST("address/default-or-delete")
    fun setDefaultOrDeleteAddress(@Body dataBean: DefaultOrDeleteAddressBean): LiveData<BaseResponse<Any>>

    @POST("address/detail")
    fun addressDetail(@Body dataBean: AddressIdBean): LiveData<BaseResponse<AddressListEntity.Address>>

    @POST("address/save")
    fun saveAddress(@Body dataBean: SaveAddressBean): LiveData<BaseResponse<Any>>

    @POST("pay/appointment-time")
    fun appointmentTime(@Body dataBean: AppointmentTimeBean): LiveData<BaseResponse<AppointmentTimeEntity>>

    @POST("pay/shop-distance")
    fun shopDistance(@Body dataBean: ShopDistanceBean): LiveData<BaseResponse<ShopDistanceEntity>>

    @POST("pay/coupons")
    fun ifHasCoupon(@Body dataBean: OrderCouponBean): LiveData<BaseResponse<IfHasCouponEntity>>

    @POST("pay/coupon-amount")
    fun orderCoupon(@Body dataBean: OrderCouponBean): LiveData<BaseResponse<OrderCouponEntity>>

    @POST("pay/self-get-discount")
    fun discountsSelfGet(@Body dataBean: DiscountsSelfGetBean): LiveData<BaseResponse<DiscountsSelfGetEntity>>

    @POST("pay/order")
    fun orderPay(@Body dataBean: OrderPayBean): LiveData<BaseResponse<UpPayEntity>>

    // 购物车
    @POST("cart/count")
    fun getShoppingCarTotalCount(@Body dataBean: ShoppingCarCountBean): LiveData<BaseResponse<ShoppingCarCountEntity>>

    @POST("cart/add")
    fun addToShoppingCar(@Body dataBean: AddShoppingCarBean): LiveData<BaseResponse<Any>>

    // 城市与门店
    @POST("city/open")
    fun isCityOpen(@Body dataBean: IsCityOpenBean): LiveData<BaseResponse<IsYourCityOpenEntity>>

    @POST("shop/list")
    fun shopList(@Body dataBean: ShopListBean): LiveData<BaseResponse<ShopListEntity>>

    @GET("city/list")
    fun shopCity(): LiveData<BaseResponse<ShopCityOldEntity>>

    // 商品
    @POST("product/detail")
    fun productDetail(@Body dataBean: ProductDetailBean): LiveData<BaseResponse<ProductDetailEntity>>

    @POST("product/evaluations")
    fun evaluateList(@Body dataBean: EvaluateListBean): LiveData<BaseResponse<EvaluateListEntity>>

    @POST("product/coupons")
    fun couponCommodityList(@Body dataBean: ProductCouponListBean): LiveData<BaseResponse<List<ProductCouponListEntity>>>

    @POST("product/coupons/acquire")
    fun couponCommodityAcquire(@Body dataBean: CouponCommodityAcquireBean): LiveData<BaseResponse<Any>>

    @POST("product/collect")
    fun collect(@Body dataBean: ProductCollectBean): LiveData<BaseResponse<Any>>

    @POST("promote-sales/noprice-detail")
    fun getNopricePruductDeatil(@Body dataBean: NopriceProductDetailBean): LiveData<BaseResponse<NopriceProductDetailEntity>>

    @POST("flash-sale/detail")
    fun flashSaleActivityDetail(@Body dataBean: FlashSaleActivityDetailBean): LiveData<BaseResponse<FlashSaleActivityDetailEntity>>

    // 优惠券
    @POST("coupon/list")
    fun coupon(@Body dataBean: CouponListBean): LiveData<BaseResponse<CouponListEntity>>

    @POST("coupon/acquire")
    fun couponAcquire(@Body dataBean: CouponACquireBean): LiveData<BaseResponse<Any>>

    // 分类与搜索
    @GET("category/first")
    fun firstClassifyList(): LiveData<BaseResponse<HomeFirstClassifyListEntity>>

    @POST("category/second")
    fun secondClassifyList(@Body dataBean: FirstIdBean): LiveData<BaseResponse<SecondClassifyListEntity>>

    @GET("product/labels")
    fun commodityLabelList(): LiveData<BaseResponse<CommodityLabelListEntity>>

    @POST("product/list")
    fun productList(@Body dataBean: ProductBean): LiveData<BaseResponse<ProductListEntity>>

    @POST("product/search-words")
    fun hotAndHistorySearch(@Body dataBean: UserIdBean): LiveData<BaseResponse<HotAndrHistorySearchEntity>>

    // 配送
    @POST("pay/send-info")
    fun getSendInfo(@Body dataBean: SendInfoBean): LiveData<BaseResponse<SendInfoEntity>>
}
