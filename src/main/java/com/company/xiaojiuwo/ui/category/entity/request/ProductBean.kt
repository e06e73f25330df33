package com.company.xiaojiuwo.ui.category.entity.request

/**
 * 商品列表筛选
 * @param isHaveGoods 1 只看有货
 * @param priceRank 1 价格升序  2 价格降序
 * @param discountRank 1 优惠升序  2 优惠降序
 * @param content 搜索关键字
 */
data class ProductBean(
    var firstClassifyId: String,
    var secondClassifyId: String,
    var labelingId: String,
    var isHaveGoods: String,
    var priceRank: String,
    var discountRank: String,
    var content: String,
    var pageNo: Int = 1,
    var pageSize: Int = 10,
    var userId: String = "",
    var storeId: String = ""
)
