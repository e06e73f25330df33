/*
 * Stand-in for the Alibaba cloud push SDK (not served here): a device id made once and kept across starts,
 * and the push channel switched on or off, both in the app's preferences. Only the members this project calls.
 */
package com.alibaba.sdk.android.push;

public interface CommonCallback {
    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
