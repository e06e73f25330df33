/*
 * Wraps the Unicorn customer-service SDK behind static calls and keeps no state of its own. init
 * hands the SDK the application context, the options built here and Glide-based image loaders.
 * setUserInfo packs the user's id and a JSON list of profile fields into a YSFUserInfo.
 * openServicePage opens the SDK's service activity with a ConsultSource, which may carry a
 * ProductDetail built by getProductDetail. The remaining methods forward logout, unread-count
 * listeners and last-message queries straight to Unicorn.
 */
package com.company.xiaojiuwo.common.manager.platform.unicorn;

import android.content.Context;

import com.google.gson.Gson;
import com.qiyukf.nimlib.sdk.StatusBarNotificationConfig;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.ProductDetail;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.api.YSFUserInfo;

import java.util.ArrayList;

public class UnicornManager  {
    private static final String TAG = "UnicornManager";


    public static void init(Context applicationContext) {
        // Passes the application context, the app key, the options from options() and a
        // Glide-based image loader to the SDK.
        Unicorn.init(applicationContext, "YOUR_UNICORN_APP_KEY", options(applicationContext), new GlideImageLoader(applicationContext));
    }

    private static YSFOptions options(Context context) {
        YSFOptions options = new YSFOptions();
        // A fresh notification config and a Glide GIF loader are the only options set; everything
        // else keeps its YSFOptions default.
        options.statusBarNotificationConfig = new StatusBarNotificationConfig();
        options.gifImageLoader = new GlideGifImageLoader(context);
        return options;
    }

    /**
     * 跳转到七鱼客服页面
     *
     * @param context
     * @param servicePageTitle 服务页面标题
     * @param sourceUrl        来源页面地址
     * @param sourceTitle      来源页面标题
     * @param productDetail    商品详情        nil 如果不需要
     */
    public static void openServicePage(Context context, String servicePageTitle, String sourceUrl, String sourceTitle, ProductDetail productDetail) {
        // The third ConsultSource argument is always this fixed string, whatever the caller
        // passes.
        ConsultSource source = new ConsultSource(sourceUrl, sourceTitle, "custom information string");
        // A null productDetail leaves the source without product details.
        if (productDetail != null) {
            source.productDetail = productDetail;
        }
        Unicorn.openServiceActivity(context, servicePageTitle, source);
    }

    /**
     * 设置用户信息
     *
     * @param userId    用户Id
     * @param realName  真实姓名（显示用）
     * @param phone     手机号
     * @param avatarUrl 用户头像（需完整http路径）
     */
    public static void setUserInfo(String userId, String realName, String phone, String avatarUrl) {
        //在打开客服页面前，调用此方法配置顾客cookie
        YSFUserInfo userInfo = new YSFUserInfo();
        // Only the user id is set directly; the other profile fields travel in data as JSON.
        userInfo.userId = userId;
        ArrayList<UserInfoExtBean> userInfoExtBeanList = new ArrayList<>();
        // Gson serialises the list in this order: real_name, mobile_phone, email, avatar.
        userInfoExtBeanList.add(new UserInfoExtBean("real_name", realName));
        userInfoExtBeanList.add(new UserInfoExtBean("mobile_phone", phone));
        // Email is always sent as an empty string.
        userInfoExtBeanList.add(new UserInfoExtBean("email", ""));
        userInfoExtBeanList.add(new UserInfoExtBean("avatar", avatarUrl));
        userInfo.data = new Gson().toJson(userInfoExtBeanList);
        Unicorn.setUserInfo(userInfo);
    }

    /**
     * 注销
     */
    public static void logout() {
        Unicorn.logout();
    }

    /**
     * 获取商品详情
     *
     * @param title    标题(说明)
     * @param desc     描述
     * @param imageUrl 图片地址
     * @param price    价格（作为备注显示）
     * @return
     */
    public static ProductDetail getProductDetail(String title, String desc, String imageUrl, String price) {
        // The price goes into the note field, while setShow(1) and the two true flags are fixed
        // for every product built here.
        return new ProductDetail.Builder()
                .setTitle(title)
                .setDesc(desc)
                .setPicture(imageUrl)
                .setNote(price)
                .setShow(1)
                .setAlwaysSend(true)
                .setSendByUser(true)
                .build();
    }

    /**
     * 添加未读消息数变化观察者，未读数变化后 SDK 会通过此观察者通知调用者。
     *
     * @param isAdd 是否增加监听
     */
    public static void addUnreadCountChangeListener(boolean isAdd, UnreadCountChangeListener unreadCountChangeListener) {
        // The SDK takes the listener first and the flag second, so isAdd is forwarded unchanged as
        // the second argument.
        Unicorn.addUnreadCountChangeListener(unreadCountChangeListener, isAdd);
    }

    /**
     * @return 获取最后一条消息
     */
    public static String getLastMessage() {
        IMMessage lastMessage = Unicorn.queryLastMessage();
        // When the SDK finds no last message, this method returns an empty string instead of null.
        if (lastMessage != null) {
            return lastMessage.getContent();
        } else {
            return "";
        }

    }
}
