/*
 * Stand-in for the Qiyu customer-service SDK (not served here): keeps the app key, options, user and
 * unread-count listeners in memory. Only the members this project calls.
 */
package com.qiyukf.unicorn.api;

public class ConsultSource {
    public final String uri;
    public final String title;
    public final String custom;
    public ProductDetail productDetail;

    public ConsultSource(String uri, String title, String custom) {
        this.uri = uri;
        this.title = title;
        this.custom = custom;
    }
}
