/*
 * Stand-in for the Qiyu customer-service SDK (not served here): keeps the app key, options, user and
 * unread-count listeners in memory. Only the members this project calls.
 */
package com.qiyukf.unicorn.api;

public interface UnreadCountChangeListener {
    void onUnreadCountChange(int count);
}
