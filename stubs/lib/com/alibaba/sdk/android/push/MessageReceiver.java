/*
 * Stand-in for the Alibaba cloud push SDK (not served here): the receiver that the app extends to hear of the
 * notifications that arrive, each a broadcast of ACTION with its title and summary. Only the members this project calls.
 */
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class MessageReceiver extends BroadcastReceiver {

    public static final String ACTION = "com.alibaba.sdk.android.push.NOTIFICATION";

    @Override
    public void onReceive(Context context, Intent intent) {
        onNotification(context, intent.getStringExtra("title"), intent.getStringExtra("summary"));
    }

    protected abstract void onNotification(Context context, String title, String summary);
}
