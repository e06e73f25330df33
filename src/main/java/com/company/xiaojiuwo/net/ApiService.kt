/*
 * Declares the Retrofit endpoints that Api implements against AppConfig's base URL. Paths have no
 * leading slash, so each is appended to the base URL's path rather than to the host root. Gson
 * writes @Body beans as JSON, and Retrofit URL-encodes @Query values into the query string. Each
 * method returns a LiveData from LiveDataCallAdapterFactory: nothing is sent until it is first
 * observed, and each returned LiveData sends at most one request. A failed call, an error status
 * or an unparsable body emits null. Each method uses one of two wrappers, BaseResponseEntity or
 * BaseResponse.
 */
package com.company.xiaojiuwo.net

import androidx.lifecycle.LiveData
import com.company.xiaojiuwo.common.entity.request.UserIdBean
import com.company.xiaojiuwo.common.manager.platform.wechat.entity.request.WeChatPayBean
import com.company.xiaojiuwo.ui.home.entity.response.HomeFirstClassifyListEntity
import com.company.xiaojiuwo.ui.discountscard.entity.response.DiscountsCardEntity
import com.company.xiaojiuwo.ui.home.entity.request.OnlineActivityBean
import com.company.xiaojiuwo.ui.mine.entity.request.PushDeviceBindBean
import com.company.xiaojiuwo.ui.mine.entity.response.CheckUpdateEntity
import com.company.xiaojiuwo.ui.mine.entity.response.RealAuthStateEntity
import com.company.xiaojiuwo.ui.category.entity.request.FirstIdBean
import com.company.xiaojiuwo.ui.category.entity.request.ProductBean
import com.company.xiaojiuwo.ui.category.entity.response.SecondClassifyListEntity
import com.company.xiaojiuwo.ui.coupon.entity.request.CouponAcquireBean
import com.company.xiaojiuwo.ui.coupon.entity.request.CouponListBean
import com.company.xiaojiuwo.ui.coupon.entity.response.CouponListEntity
import com.company.xiaojiuwo.ui.coupon.entity.request.CouponActivityDetailBean
import com.company.xiaojiuwo.ui.coupon.entity.request.CouponConfigBean
import com.company.xiaojiuwo.ui.coupon.entity.request.CouponDetailBean
import com.company.xiaojiuwo.ui.coupon.entity.request.MyCouponBean
import com.company.xiaojiuwo.ui.coupon.entity.response.CouponConfigEntity
import com.company.xiaojiuwo.ui.coupon.entity.response.CouponDetailEntity
import com.company.xiaojiuwo.ui.coupon.entity.response.MyCouponEntity
import com.company.xiaojiuwo.ui.news.entity.request.NotificationListBean
import com.company.xiaojiuwo.ui.news.entity.response.NotificationListEntity
import com.company.xiaojiuwo.ui.flashsale.entity.request.FlashSaleActivityDetailBean
import com.company.xiaojiuwo.ui.flashsale.entity.response.FlashSaleActivityDetailEntity
import com.company.xiaojiuwo.ui.order.entity.request.OrderIdBean
import com.company.xiaojiuwo.ui.order.entity.request.OrderListBean
import com.company.xiaojiuwo.ui.order.entity.response.OrderDetailEntity
import com.company.xiaojiuwo.ui.order.entity.response.OrderListEntity
import com.company.xiaojiuwo.ui.order.entity.response.OrderTrackEntity
import com.company.xiaojiuwo.ui.order.entity.response.PickUpCodeEntity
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
import com.company.xiaojiuwo.ui.shoppingcar.entity.request.ShoppingCarAddRemoveDeleteBean
import com.company.xiaojiuwo.ui.shoppingcar.entity.request.ShoppingCarSelectBean
import com.company.xiaojiuwo.ui.shoppingcar.entity.response.NewShopCarListEntity
import com.company.xiaojiuwo.ui.product.entity.request.LimitCommNumBean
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
import com.company.xiaojiuwo.ui.waitcomment.entity.request.AddCommentBean
import com.company.xiaojiuwo.ui.waitcomment.entity.request.EvaluateIdBean
import com.company.xiaojiuwo.ui.waitcomment.entity.request.WaitCommentBean
import com.company.xiaojiuwo.ui.waitcomment.entity.response.HasCommentEntity
import com.company.xiaojiuwo.ui.waitcomment.entity.response.WaitCommentEntity
import com.company.xiaojiuwo.ui.address.entity.request.AddressIdBean
import com.company.xiaojiuwo.ui.address.entity.request.AddressListBean
import com.company.xiaojiuwo.ui.address.entity.request.DefaultOrDeleteAddressBean
import com.company.xiaojiuwo.ui.address.entity.request.SaveAddressBean
import com.company.xiaojiuwo.ui.address.entity.response.AddressListEntity
import com.company.xiaojiuwo.ui.login.entity.request.GetCodeBean
import com.company.xiaojiuwo.ui.login.entity.request.LoginBean
import com.company.xiaojiuwo.ui.login.entity.response.UserEntity
import com.company.xiaojiuwo.ui.mine.entity.request.AccountDestroyBean
import com.company.xiaojiuwo.ui.mine.entity.request.BalanceRecordListBean
import com.company.xiaojiuwo.ui.mine.entity.request.FeedbackBean
import com.company.xiaojiuwo.ui.mine.entity.request.MyCollectListBean
import com.company.xiaojiuwo.ui.mine.entity.request.RealNameAuthBean
import com.company.xiaojiuwo.ui.mine.entity.response.BalanceRecordListEntity
import com.company.xiaojiuwo.ui.mine.entity.response.MyCollectListEntity
import com.company.xiaojiuwo.ui.mine.entity.response.PushStateEntity
import com.company.xiaojiuwo.ui.mine.entity.response.WalletInfoEntity
import com.company.xiaojiuwo.ui.cutprice.entity.request.CutActiveBean
import com.company.xiaojiuwo.ui.cutprice.entity.request.CutDetailBean
import com.company.xiaojiuwo.ui.cutprice.entity.response.CutActiveEntity
import com.company.xiaojiuwo.ui.cutprice.entity.response.CutDetailEntity
import com.company.xiaojiuwo.ui.cutprice.entity.response.CutOrderDetailEntity
import com.company.xiaojiuwo.ui.cutpriceorder.entity.request.CutPriceBean
import com.company.xiaojiuwo.ui.cutpriceorder.entity.response.CutPriceEntity
import com.company.xiaojiuwo.ui.groupbuyorder.entity.request.GroupOrderListBean
import com.company.xiaojiuwo.ui.groupbuyorder.entity.response.GroupOrderDetailEntity
import com.company.xiaojiuwo.ui.groupbuyorder.entity.response.GroupOrderListEntity
import com.company.xiaojiuwo.ui.mygiftcard.entity.request.MyGiftCardDetailBean
import com.company.xiaojiuwo.ui.mygiftcard.entity.request.MyGiftCardListBean
import com.company.xiaojiuwo.ui.mygiftcard.entity.response.MyGiftEntity
import com.company.xiaojiuwo.ui.redpacketrain.entity.request.StormResultBean
import com.company.xiaojiuwo.ui.redpacketrain.entity.response.StormListEntity
import com.company.xiaojiuwo.ui.redpacketrain.entity.response.StormPrizeEntity
import com.company.xiaojiuwo.ui.flashsale.entity.request.FlashSaleActivityHotListBean
import com.company.xiaojiuwo.ui.flashsale.entity.request.FlashSaleActivityListBean
import com.company.xiaojiuwo.ui.flashsale.entity.response.FlashSaleActivityHotListEntity
import com.company.xiaojiuwo.ui.flashsale.entity.response.FlashSaleActivityListEntity
import com.company.xiaojiuwo.ui.home.entity.request.CutPriceListBean
import com.company.xiaojiuwo.ui.home.entity.response.BannerListEntity
import com.company.xiaojiuwo.ui.home.entity.response.HomeCutBannerEntity
import com.company.xiaojiuwo.ui.home.entity.response.HomeJpEntity
import com.company.xiaojiuwo.ui.home.entity.response.HomeThemeEntity
import com.company.xiaojiuwo.ui.home.entity.response.OnlineActivityEntity
import com.company.xiaojiuwo.ui.home.entity.response.ShopCanUsedActivityEntity
import com.company.xiaojiuwo.ui.promotesales.entity.request.PromoteSalesListBean
import com.company.xiaojiuwo.ui.promotesales.entity.response.PromoteSalesListEntity
import com.company.xiaojiuwo.ui.topay.entity.request.AppointmentTimeBean
import com.company.xiaojiuwo.ui.topay.entity.request.CommitOrderBean
import com.company.xiaojiuwo.ui.topay.entity.request.DiscountsSelfGetBean
import com.company.xiaojiuwo.ui.topay.entity.request.OrderCouponBean
import com.company.xiaojiuwo.ui.topay.entity.request.OrderPayBean
import com.company.xiaojiuwo.ui.topay.entity.request.ShopDistanceBean
import com.company.xiaojiuwo.ui.topay.entity.response.AppointmentTimeEntity
import com.company.xiaojiuwo.ui.topay.entity.response.CommitOrderEntity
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

    /**
     * Gson builds List<VipRightEntity> from the full generic return type, which the adapter
     * factory passes on as the response type.
     */
    @POST("vip/rights")
    fun getVipRightList(@Body dataBean: VipRightBean): LiveData<BaseResponseEntity<List<VipRightEntity>>>

    /**
     * Uses the BaseResponseEntity wrapper, like the other vip calls declared before
     * vipPaySuccessActivityList.
     */
    @POST("vip/activities")
    fun getVipActivityList(@Body dataBean: VipActivityBean): LiveData<BaseResponseEntity<List<VipActivityEntity>>>

    /**
     * This check returns a typed entity, while vipBirthdayCouponAcquire below returns Any, so only
     * this call gives structured fields.
     */
    @POST("vip/birthday-coupon/check")
    fun vipBirthdayCouponCheck(@Body dataBean: VipBirthdayCouponCheckBean): LiveData<BaseResponseEntity<VipBirthdayCouponCheckEntity>>

    /**
     * Data is typed Any, so Gson leaves whatever JSON it holds as maps, lists, doubles, strings or
     * booleans.
     */
    @POST("vip/birthday-coupon/acquire")
    fun vipBirthdayCouponAcquire(@Body dataBean: VipBirthdayCouponAcquireBean): LiveData<BaseResponseEntity<Any>>

    /**
     * Takes the same VipPayBean as vipUpPay; the two differ only in path and result type, and this
     * one returns WeChatPayBean.
     */
    @POST("vip/pay/wechat")
    fun vipPay(@Body dataBean: VipPayBean): LiveData<BaseResponseEntity<WeChatPayBean>>

    /**
     * UpPayEntity is also the result of orderPay, so both payment paths share one result shape.
     */
    @POST("vip/pay/union")
    fun vipUpPay(@Body dataBean: VipPayBean): LiveData<BaseResponseEntity<UpPayEntity>>

    /**
     * From here the vip calls use the BaseResponse wrapper instead of BaseResponseEntity.
     */
    @POST("vip/pay-success/activities")
    fun vipPaySuccessActivityList(@Body dataBean: UserIdBean): LiveData<BaseResponse<List<VipPaySuccessActivityEntity>>>

    /**
     * Body is PaySuccessAcquireBean; the reply data is Any and carries no typed fields.
     */
    @POST("vip/pay-success/acquire")
    fun vipPaySuccessAcquire(@Body dataBean: PaySuccessAcquireBean): LiveData<BaseResponse<Any>>

    /**
     * Shares UserIdBean with vipPaySuccessActivityList; observing both LiveData values sends two
     * separate requests.
     */
    @POST("vip/pay-success/summary")
    fun vipPaySuccessSummary(@Body dataBean: UserIdBean): LiveData<BaseResponse<VipPaySuccessSummaryEntity>>

    // 我的
    @POST("user/real-auth-state")
    fun realAuthState(@Body dataBean: UserIdBean): LiveData<BaseResponse<RealAuthStateEntity>>

    /**
     * Binding takes PushDeviceBindBean, while unBindPushDevice below needs only UserIdBean.
     */
    @POST("push/bind")
    fun pushDeviceBind(@Body dataBean: PushDeviceBindBean): LiveData<BaseResponse<Any>>

    /**
     * The body is UserIdBean, so unbinding is keyed by user rather than by device.
     */
    @POST("push/unbind")
    fun unBindPushDevice(@Body dataBean: UserIdBean): LiveData<BaseResponse<Any>>

    /**
     * GET call that sends appKey as ?appKey=value after URL encoding. Because it is a non-null
     * Kotlin String, it is never dropped from the query.
     */
    @GET("app/version")
    fun checkUpdate(@Query("appKey") appKey: String): LiveData<BaseResponse<CheckUpdateEntity>>

    // 首页：优惠卡
    @POST("home/discounts-card")
    fun discountsCard(@Body dataBean: OnlineActivityBean): LiveData<BaseResponse<DiscountsCardEntity>>

    // 购物车列表、选中、编辑与限购校验
    @POST("cart/list")
    fun shoppingCarQuery(@Body dataBean: ShoppingCarCountBean): LiveData<BaseResponse<NewShopCarListEntity>>

    /**
     * The reply is Any, so no updated cart comes back, and fresh contents need another
     * shoppingCarQuery.
     */
    @POST("cart/select")
    fun shoppingCarSelect(@Body dataBean: ShoppingCarSelectBean): LiveData<BaseResponse<Any>>

    /**
     * The reply is Any, so success or failure can be read only from the BaseResponse wrapper.
     */
    @POST("cart/edit")
    fun shoppingCarEdit(@Body dataBean: ShoppingCarAddRemoveDeleteBean): LiveData<BaseResponse<Any>>

    /**
     * Sits in the cart group but takes LimitCommNumBean from the product package.
     */
    @POST("cart/limit-check")
    fun limitCommNum(@Body dataBean: LimitCommNumBean): LiveData<BaseResponse<Any>>

    // 我的优惠券与消息
    @POST("coupon/detail")
    fun couponDetail(@Body dataBean: CouponDetailBean): LiveData<BaseResponse<CouponDetailEntity>>

    /**
     * Returns the same CouponDetailEntity as couponDetail but is keyed by
     * CouponActivityDetailBean.
     */
    @POST("coupon/activity-detail")
    fun couponActivityDetail(@Body dataBean: CouponActivityDetailBean): LiveData<BaseResponse<CouponDetailEntity>>

    /**
     * Result is MyCouponEntity, a different type from the CouponListEntity that the coupon call
     * returns.
     */
    @POST("coupon/mine")
    fun myCouponList(@Body dataBean: MyCouponBean): LiveData<BaseResponse<MyCouponEntity>>

    @POST("coupon/config")
    fun couponConfig(@Body dataBean: CouponConfigBean): LiveData<BaseResponse<CouponConfigEntity>>

    /**
     * Sits in the coupon group, yet its request and response types come from the news package.
     */
    @POST("notification/list")
    fun getNotificationList(@Body dataBean: NotificationListBean): LiveData<BaseResponse<NotificationListEntity>>

    // 订单与评价
    @POST("order/list")
    fun orderList(@Body dataBean: OrderListBean): LiveData<BaseResponse<OrderListEntity>>

    /**
     * OrderIdBean is the body for seven per-order calls: detail, delete, cancel, return, pickup
     * code, track and group-buy detail.
     */
    @POST("order/detail")
    fun orderDetail(@Body dataBean: OrderIdBean): LiveData<BaseResponse<OrderDetailEntity>>

    /**
     * Replies with OrderDetailEntity, the same type as orderDetail and cancelOrder.
     */
    @POST("order/delete")
    fun deleteOrder(@Body dataBean: OrderIdBean): LiveData<BaseResponse<OrderDetailEntity>>

    // 促销活动（首页活动、限时抢购、促销、砍价、拼团、红包雨、礼品卡）；以JSON字符串发送的请求放在data参数里
    @GET("shop/activities")
    fun getShopCanUsedActivity(@Query("stationId") stationId: String): LiveData<BaseResponse<ShopCanUsedActivityEntity>>

    /**
     * The data argument is a JSON string sent as a query value. Retrofit percent-encodes its
     * braces, quotes and spaces, and the whole payload lengthens the URL.
     */
    @GET("banner/list")
    fun bannerList(@Query("data") data: String): LiveData<BaseResponse<BannerListEntity>>

    /**
     * Takes a JSON string as a query value, whereas discountsCard sends OnlineActivityBean as a
     * body.
     */
    @GET("activity/online")
    fun getOnlineActivity(@Query("data") data: String): LiveData<BaseResponse<OnlineActivityEntity>>

    /**
     * Parses into HomeJpEntity, the same type homeJp returns.
     */
    @GET("home/commodities")
    fun commodityList(@Query("data") data: String): LiveData<BaseResponse<HomeJpEntity>>

    /**
     * Same data-string form and result type as commodityList; only the path differs.
     */
    @GET("home/jp")
    fun homeJp(@Query("data") data: String): LiveData<BaseResponse<HomeJpEntity>>

    /**
     * POSTs a CutPriceListBean body and uses the BaseResponseEntity wrapper, unlike the GET home
     * calls around it.
     */
    @POST("home/cut-price")
    fun getCutPriceList(@Body dataBean: CutPriceListBean): LiveData<BaseResponseEntity<HomeCutBannerEntity>>

    /**
     * cityId goes in the query string, and the reply is also wrapped in BaseResponseEntity.
     */
    @GET("home/theme")
    fun getHomeTheme(@Query("cityId") cityId: String): LiveData<BaseResponseEntity<HomeThemeEntity>>

    /**
     * The hot list and the full flash-sale list take different request beans and return different
     * entities.
     */
    @POST("flash-sale/hot")
    fun flashSaleActivityHotList(@Body dataBean: FlashSaleActivityHotListBean): LiveData<BaseResponse<FlashSaleActivityHotListEntity>>

    @POST("flash-sale/list")
    fun flashSaleActivityList(@Body dataBean: FlashSaleActivityListBean): LiveData<BaseResponse<FlashSaleActivityListEntity>>

    @POST("promote-sales/list")
    fun getPromoteSalesList(@Body dataBean: PromoteSalesListBean): LiveData<BaseResponse<PromoteSalesListEntity>>

    /**
     * First of the four cut-price/ paths, all of which use the BaseResponse wrapper.
     */
    @POST("cut-price/list")
    fun activityHelpCommList(@Body dataBean: CutActiveBean): LiveData<BaseResponse<CutActiveEntity>>

    /**
     * cutDetail and cutOrderDetail send the same CutDetailBean to different paths and parse
     * different entities.
     */
    @POST("cut-price/detail")
    fun cutDetail(@Body dataBean: CutDetailBean): LiveData<BaseResponse<CutDetailEntity>>

    @POST("cut-price/order-detail")
    fun cutOrderDetail(@Body dataBean: CutDetailBean): LiveData<BaseResponse<CutOrderDetailEntity>>

    /**
     * Takes CutPriceBean from the cutpriceorder package, not the CutActiveBean used by
     * cut-price/list.
     */
    @POST("cut-price/orders")
    fun activityHelpActivityList(@Body dataBean: CutPriceBean): LiveData<BaseResponse<CutPriceEntity>>

    /**
     * Group-buy orders have their own list bean, while the group-buy detail call below reuses the
     * plain OrderIdBean.
     */
    @POST("group-buy/orders")
    fun groupBuyingOrderList(@Body dataBean: GroupOrderListBean): LiveData<BaseResponse<GroupOrderListEntity>>

    @POST("group-buy/order-detail")
    fun groupBuyingOrderDetail(@Body dataBean: OrderIdBean): LiveData<BaseResponse<GroupOrderDetailEntity>>

    /**
     * Cancels by order id and replies with OrderDetailEntity rather than Any.
     */
    @POST("order/cancel")
    fun cancelOrder(@Body dataBean: OrderIdBean): LiveData<BaseResponse<OrderDetailEntity>>

    /**
     * The return request carries only OrderIdBean and gets Any back.
     */
    @POST("order/return")
    fun commitReturn(@Body dataBean: OrderIdBean): LiveData<BaseResponse<Any>>

    @POST("order/pickup-code")
    fun pickUpCode(@Body dataBean: OrderIdBean): LiveData<BaseResponse<PickUpCodeEntity>>

    /**
     * Data must be a JSON array to map to List<OrderTrackEntity>. A JSON object there fails
     * parsing, and the LiveData emits null.
     */
    @POST("order/track")
    fun orderTrack(@Body dataBean: OrderIdBean): LiveData<BaseResponse<List<OrderTrackEntity>>>

    /**
     * waitComment and overEvaluateList share WaitCommentBean but parse into WaitCommentEntity and
     * HasCommentEntity respectively.
     */
    @POST("comment/wait")
    fun waitComment(@Body dataBean: WaitCommentBean): LiveData<BaseResponse<WaitCommentEntity>>

    @POST("comment/list")
    fun overEvaluateList(@Body dataBean: WaitCommentBean): LiveData<BaseResponse<HasCommentEntity>>

    @POST("comment/add")
    fun addComment(@Body dataBean: AddCommentBean): LiveData<BaseResponse<Any>>

    /**
     * Returns a single HasCommentEntity.Evaluate, the type nested in the HasCommentEntity that
     * overEvaluateList returns.
     */
    @POST("comment/detail")
    fun commentDetail(@Body dataBean: EvaluateIdBean): LiveData<BaseResponse<HasCommentEntity.Evaluate>>

    // 登录与我的
    @POST("login/sms-code")
    fun smsCode(@Body dataBean: GetCodeBean): LiveData<BaseResponse<Any>>

    /**
     * UserEntity is the only typed login reply; smsCode above returns Any.
     */
    @POST("login/login")
    fun login(@Body dataBean: LoginBean): LiveData<BaseResponse<UserEntity>>

    /**
     * Push state is queried, opened and closed on three paths, each with the same UserIdBean body.
     */
    @POST("push/query")
    fun pushQuery(@Body dataBean: UserIdBean): LiveData<BaseResponse<PushStateEntity>>

    @POST("push/open")
    fun pushOpen(@Body dataBean: UserIdBean): LiveData<BaseResponse<Any>>

    @POST("push/close")
    fun pushClose(@Body dataBean: UserIdBean): LiveData<BaseResponse<Any>>

    /**
     * Account destruction takes its own AccountDestroyBean and gets Any back.
     */
    @POST("user/destroy")
    fun accountDestroy(@Body dataBean: AccountDestroyBean): LiveData<BaseResponse<Any>>

    /**
     * Submits RealNameAuthBean and gets Any back; the resulting state is read separately through
     * realAuthState.
     */
    @POST("user/real-name-auth")
    fun realNameAuth(@Body dataBean: RealNameAuthBean): LiveData<BaseResponse<Any>>

    /**
     * Wallet info and wallet records are separate requests, and the records call takes
     * BalanceRecordListBean.
     */
    @POST("wallet/info")
    fun balanceInfo(@Body dataBean: UserIdBean): LiveData<BaseResponse<WalletInfoEntity>>

    @POST("wallet/records")
    fun balanceRecordList(@Body dataBean: BalanceRecordListBean): LiveData<BaseResponse<BalanceRecordListEntity>>

    /**
     * Unlike the other Any replies, data here is declared nullable as Any?.
     */
    @POST("feedback")
    fun feedBack(@Body dataBean: FeedbackBean): LiveData<BaseResponse<Any?>>

    @POST("collect/list")
    fun collectCommodityList(@Body dataBean: MyCollectListBean): LiveData<BaseResponse<MyCollectListEntity>>

    /**
     * AddressListBean carries pageNumber and the current user id, so the caller drives paging.
     */
    @POST("address/list")
    fun addressList(@Body dataBean: AddressListBean): LiveData<BaseResponse<AddressListEntity>>

    /**
     * Returns one AddressListEntity.Address, whose name, mobile, address and coordinates
     * AddAddressActivity copies into the edit form.
     */
    @POST("address/detail")
    fun addressDetail(@Body dataBean: AddressIdBean): LiveData<BaseResponse<AddressListEntity.Address>>

    /**
     * Serves both adding and editing; AddAddressActivity sends an empty addressId when adding.
     */
    @POST("address/save")
    fun saveAddress(@Body dataBean: SaveAddressBean): LiveData<BaseResponse<Any>>

    /**
     * One path both sets the default and deletes, and DefaultOrDeleteAddressBean's addressOpType
     * picks which.
     */
    @POST("address/default-or-delete")
    fun setDefaultOrDeleteAddress(@Body dataBean: DefaultOrDeleteAddressBean): LiveData<BaseResponse<Any>>

    /**
     * The detail call below returns MyGiftEntity.Order, a type nested in this call's result.
     */
    @POST("gift-card/list")
    fun myGiftCardList(@Body dataBean: MyGiftCardListBean): LiveData<BaseResponse<MyGiftEntity>>

    @POST("gift-card/detail")
    fun myGiftCardDetail(@Body dataBean: MyGiftCardDetailBean): LiveData<BaseResponse<MyGiftEntity.Order>>

    /**
     * Red packet rain info is requested with UserIdBean, and the result call with StormResultBean.
     */
    @POST("red-packet-rain/info")
    fun redPacketRainInfo(@Body dataBean: UserIdBean): LiveData<BaseResponse<StormListEntity>>

    /**
     * The JSON array in data is parsed into a MutableList, so the caller may change it in place.
     */
    @POST("red-packet-rain/result")
    fun stormResult(@Body dataBean: StormResultBean): LiveData<BaseResponse<MutableList<StormPrizeEntity>>>

    // 下单与支付
    @POST("pay/appointment-time")
    fun appointmentTime(@Body dataBean: AppointmentTimeBean): LiveData<BaseResponse<AppointmentTimeEntity>>

    @POST("pay/shop-distance")
    fun shopDistance(@Body dataBean: ShopDistanceBean): LiveData<BaseResponse<ShopDistanceEntity>>

    /**
     * ifHasCoupon and orderCoupon post the same OrderCouponBean to pay/coupons and
     * pay/coupon-amount and parse different entities.
     */
    @POST("pay/coupons")
    fun ifHasCoupon(@Body dataBean: OrderCouponBean): LiveData<BaseResponse<IfHasCouponEntity>>

    @POST("pay/coupon-amount")
    fun orderCoupon(@Body dataBean: OrderCouponBean): LiveData<BaseResponse<OrderCouponEntity>>

    @POST("pay/self-get-discount")
    fun discountsSelfGet(@Body dataBean: DiscountsSelfGetBean): LiveData<BaseResponse<DiscountsSelfGetEntity>>

    /**
     * Shares the UpPayEntity result with vipUpPay.
     */
    @POST("pay/order")
    fun orderPay(@Body dataBean: OrderPayBean): LiveData<BaseResponse<UpPayEntity>>

    /**
     * The path is under order/, while the other calls in this group use pay/.
     */
    @POST("order/commit")
    fun commitOrder(@Body dataBean: CommitOrderBean): LiveData<BaseResponse<CommitOrderEntity>>

    // 购物车
    @POST("cart/count")
    fun getShoppingCarTotalCount(@Body dataBean: ShoppingCarCountBean): LiveData<BaseResponse<ShoppingCarCountEntity>>

    /**
     * The reply is Any, so the new total needs a separate getShoppingCarTotalCount call.
     */
    @POST("cart/add")
    fun addToShoppingCar(@Body dataBean: AddShoppingCarBean): LiveData<BaseResponse<Any>>

    // 城市与门店
    @POST("city/open")
    fun isCityOpen(@Body dataBean: IsCityOpenBean): LiveData<BaseResponse<IsYourCityOpenEntity>>

    /**
     * The shop list is a POST with a body, while the city list below is a GET with no arguments.
     */
    @POST("shop/list")
    fun shopList(@Body dataBean: ShopListBean): LiveData<BaseResponse<ShopListEntity>>

    /**
     * Takes no arguments, so every call sends the same request, and each returned LiveData still
     * sends it only once.
     */
    @GET("city/list")
    fun shopCity(): LiveData<BaseResponse<ShopCityOldEntity>>

    // 商品
    @POST("product/detail")
    fun productDetail(@Body dataBean: ProductDetailBean): LiveData<BaseResponse<ProductDetailEntity>>

    /**
     * Product evaluations use EvaluateListBean and EvaluateListEntity, separate from the comment
     * types above.
     */
    @POST("product/evaluations")
    fun evaluateList(@Body dataBean: EvaluateListBean): LiveData<BaseResponse<EvaluateListEntity>>

    /**
     * Data must be a JSON array to map to the List; any other value fails parsing, and the
     * LiveData emits null.
     */
    @POST("product/coupons")
    fun couponCommodityList(@Body dataBean: ProductCouponListBean): LiveData<BaseResponse<List<ProductCouponListEntity>>>

    /**
     * Product coupons are acquired on their own path with their own bean, apart from
     * couponAcquire.
     */
    @POST("product/coupons/acquire")
    fun couponCommodityAcquire(@Body dataBean: CouponCommodityAcquireBean): LiveData<BaseResponse<Any>>

    @POST("product/collect")
    fun collect(@Body dataBean: ProductCollectBean): LiveData<BaseResponse<Any>>

    @POST("promote-sales/noprice-detail")
    fun getNopriceProductDetail(@Body dataBean: NopriceProductDetailBean): LiveData<BaseResponse<NopriceProductDetailEntity>>

    @POST("flash-sale/detail")
    fun flashSaleActivityDetail(@Body dataBean: FlashSaleActivityDetailBean): LiveData<BaseResponse<FlashSaleActivityDetailEntity>>

    // 优惠券
    @POST("coupon/list")
    fun coupon(@Body dataBean: CouponListBean): LiveData<BaseResponse<CouponListEntity>>

    /**
     * The reply is Any, so no updated coupon list comes back with it.
     */
    @POST("coupon/acquire")
    fun couponAcquire(@Body dataBean: CouponAcquireBean): LiveData<BaseResponse<Any>>

    // 分类与搜索
    @GET("category/first")
    fun firstClassifyList(): LiveData<BaseResponse<HomeFirstClassifyListEntity>>

    /**
     * Second-level categories are fetched for one first-level id sent through FirstIdBean.
     */
    @POST("category/second")
    fun secondClassifyList(@Body dataBean: FirstIdBean): LiveData<BaseResponse<SecondClassifyListEntity>>

    /**
     * A GET without arguments, like firstClassifyList.
     */
    @GET("product/labels")
    fun commodityLabelList(): LiveData<BaseResponse<CommodityLabelListEntity>>

    /**
     * The body for the product list is ProductBean from the category package.
     */
    @POST("product/list")
    fun productList(@Body dataBean: ProductBean): LiveData<BaseResponse<ProductListEntity>>

    /**
     * Search words are requested with only UserIdBean as the body.
     */
    @POST("product/search-words")
    fun hotAndHistorySearch(@Body dataBean: UserIdBean): LiveData<BaseResponse<HotAndrHistorySearchEntity>>

    // 配送
    @POST("pay/send-info")
    fun getSendInfo(@Body dataBean: SendInfoBean): LiveData<BaseResponse<SendInfoEntity>>
}
