package com.company.xiaojiuwo.ui.groupbuyorder.entity.response

/**
 * 拼团订单列表
 */
data class GroupOrderListEntity(
    val total: Int,
    val totalPage: Int,
    val pageNo: Int,
    val pageSize: Int,
    val list: List<Order>
) {
    /**
     * A plain class, not a data class, so two Order objects with equal fields are not equal, and
     * there is no copy(). It holds a subset of GroupOrderDetailEntity's fields.
     */
    class Order(
        /** 是否支持统一箱封码  1:支持统一箱封码   0:无需统一箱封码  */
        val unifiedOrder: Int,
        val thumbPhoto: String,
        val commoditySize: String,
        val orderId: String,
        /** 是否支持补充组团  1:支持补充组团 0：不支持补充组团  */
        val shareInstance: Int,
        val activityImage: String,
        val orderRemark: String,
        /** 订单状态  */
        val orderState: String,
        val instanceId: String,
        val orderAmount: Float,
        val orderCode: String,
        /** 下单时间 */
        val orderDate: String,
        /** 商品名称 */
        val commodityName: String,
        /** 是否支持集中配送  1:支持集中配送 0：不支持集中配送 */
        val deliveryCode: Int,
        /** 售后状态: 1:售后处理中   2:被拒绝    3:退款成功   4:补寄成功(关闭售后)  */
        val returnType: String,
        /** 商品状态 */
        val column11: String
    )
}
