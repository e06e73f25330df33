/*
 * Resolves the server and image base URLs once, when the class initializes.
 */
package com.company.xiaojiuwo.config;

/**
 * 服务器地址：系统属性 app.server（如 http://127.0.0.1:8090/），图片地址在其 images/ 下
 */
public class AppConfig {

    public static String baseUrl = System.getProperty("app.server", "http://127.0.0.1:8090/");

    /**
     * Computed once from the initial baseUrl, so reassigning baseUrl later leaves this unchanged.
     */
    public static String imageBaseUrl = baseUrl + "images/";

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static String getImageBaseUrl() {
        return imageBaseUrl;
    }
}
