/*
 * Callback carrying the confirmed value of type T.
 */
package com.ralrotec.base.listener;

/**
 * 确认点击监听
 */
public interface OnConfirmClickListener<T> {

    void onConfirmClick(T t);

}
