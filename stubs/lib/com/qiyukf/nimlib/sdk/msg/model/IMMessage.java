/*
 * Stand-in for the Qiyu customer-service SDK (not served here): keeps the app key, options, user and
 * unread-count listeners in memory. Only the members this project calls.
 */
package com.qiyukf.nimlib.sdk.msg.model;

public interface IMMessage {
    String getContent();
}
