/*
 * Stand-in for the Qiyu customer-service SDK (not served here): keeps the user and the unread-count
 * listeners in memory. Only the members this project calls.
 */
package com.qiyukf.unicorn.api;

import android.content.Context;

import com.qiyukf.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public class Unicorn {

    private static YSFUserInfo userInfo;
    private static final List<IMMessage> messages = new ArrayList<>();
    private static final List<UnreadCountChangeListener> unreadListeners = new ArrayList<>();

    public static boolean init(Context context, String appKey, YSFOptions options, UnicornImageLoader imageLoader) {
        return true;
    }

    public static boolean setUserInfo(YSFUserInfo userInfo) {
        Unicorn.userInfo = userInfo;
        return true;
    }

    public static void logout() {
        userInfo = null;
        messages.clear();
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
    }

    public static void addUnreadCountChangeListener(UnreadCountChangeListener listener, boolean add) {
        if (add) {
            unreadListeners.add(listener);
        } else {
            unreadListeners.remove(listener);
        }
    }

    public static IMMessage queryLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }
}
