/*
 * Common shape of server replies: a code, a message, a payload and a success flag.
 */
package com.ralrotec.base.network.response

/**
 * 接口返回父类的统一格式
 */
interface BaseResponseInterface<T> {
    fun code(): Any

    fun message(): String?

    fun data(): T?

    fun success(): Boolean
}
