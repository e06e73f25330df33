/*
 * Stand-in for the Qiyu customer-service SDK (not served here): keeps the user, the unread-count
 * listeners and the messages of the service page (ServiceActivity) in memory. Only the members this project calls.
 */
package com.qiyukf.unicorn.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.qiyukf.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public class Unicorn {

    private static YSFUserInfo userInfo;
    private static final List<IMMessage> messages = new ArrayList<>();
    /**
     * Listeners added here are kept but never notified of any unread count.
     */
    private static final List<UnreadCountChangeListener> unreadListeners = new ArrayList<>();

    /**
     * Ignores its arguments and returns true without any setup.
     */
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

    /**
     * The ConsultSource is ignored; only the title reaches the page.
     */
    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        Intent intent = new Intent(context, ServiceActivity.class).putExtra("title", title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    static List<String> messages() {
        List<String> texts = new ArrayList<>();
        for (IMMessage message : messages) {
            texts.add(message.getContent());
        }
        return texts;
    }

    static void send(String text) {
        messages.add(() -> text);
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
