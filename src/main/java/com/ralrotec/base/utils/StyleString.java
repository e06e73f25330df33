/*
 * Implemented by values that can render themselves as styled text.
 */
package com.ralrotec.base.utils;

/**
 * 带样式的文字
 */
public interface StyleString {

    CharSequence toStyleString();

}
