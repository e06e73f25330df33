package com.company.xiaojiuwo.common.manager;

import android.content.Context;

import com.company.xiaojiuwo.common.manager.platform.unicorn.UnicornManager;
import com.qiyukf.unicorn.api.ProductDetail;

/**
 * 在线客服统一
 */
public class CustomerServiceManager {

    /**
     * 初始化在线客服
     *
     * @param applicationContext
     */
    public static void init(Context applicationContext) {
        // Each method forwards its arguments unchanged to UnicornManager, so only the
        // ProductDetail type exposes the SDK to callers.
        UnicornManager.init(applicationContext);
    }

    /**
     * 设置用户信息
     *
     * @param userId      用户Id
     * @param realName    用户真该姓名（UI显示用）
     * @param phoneNumber 用户手机号
     * @param avatarUrl   用户头像（需完整地址）
     */
    public static void setUserInfo(String userId, String realName, String phoneNumber, String avatarUrl) {
        UnicornManager.setUserInfo(userId, realName, phoneNumber, avatarUrl);

    }


    /**
     * 打开在线客服页面
     *
     * @param context          上下文对象
     * @param servicePageTitle 服务页面标题
     * @param sourceUrl        来源页面地址
     * @param sourceTitle      来源页面标题
     * @param productDetail    商品详情，可为空
     */
    public static void openServicePage(Context context, String servicePageTitle, String sourceUrl, String sourceTitle, ProductDetail productDetail) {
        UnicornManager.openServicePage(context, servicePageTitle, sourceUrl, sourceTitle, productDetail);
    }


    /**
     * Builds the optional product card for openServicePage. The price is shown as the card's note.
     */
    public static ProductDetail getProductDetail(String title, String desc, String imageUrl, String price) {
        return UnicornManager.getProductDetail(title, desc, imageUrl, price);
    }

    /**
     * 退出七鱼客服
     */
    public static void logout() {
        UnicornManager.logout();
    }

    /**
     * 获取最近一条消息
     *
     * @return
     */
    public static String getLastMessage() {
        // Returns an empty string rather than null when there is no last message.
        return UnicornManager.getLastMessage();
    }
}
