/*
 * Immutable key and value pair for one customer service user info item, set once in the
 * constructor.
 */
package com.company.xiaojiuwo.common.manager.platform.unicorn;

/**
 * 客服用户资料项
 */
public class UserInfoExtBean {

    private final String key;
    private final String value;

    public UserInfoExtBean(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
