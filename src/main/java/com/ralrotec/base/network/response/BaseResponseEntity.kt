/*
 * Wraps a response with a numeric ret status.
 */
package com.ralrotec.base.network.response

/**
 *  APP自己接口返回父类
 */
data class BaseResponseEntity<T>(
    private val ret: Int,
    private val errcode: Int,
    private val errmsg: String?,
    private val data: T
) : BaseResponseInterface<T> {
    override fun code(): Int {
        return ret
    }

    override fun message(): String? {
        return errmsg
    }

    override fun data(): T {
        return data
    }

    override fun success(): Boolean {
        // Only ret equal to 1 counts as success. errcode is never checked.
        return ret == 1
    }
}
