/*
 * A single callback with no arguments, so implementers learn that a request ended but get no
 * result or error.
 */
package com.ralrotec.base.network.listener;

/**
 * 网络请求结束监听
 *
 */
public interface RequestCompleteListener {

    void onRequestComplete();

}
