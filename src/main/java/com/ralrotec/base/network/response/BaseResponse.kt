/*
 * Wraps a response with a string code, two possible message fields and a data payload.
 */
package com.ralrotec.base.network.response

/**
 * APP自己接口返回父类
 */
data class BaseResponse<T>(
    private val code: String,
    private val msg: String?,
    private val message: String?,
    private val data: T
) : BaseResponseInterface<T> {
    override fun code(): String {
        return code
    }

    override fun message(): String? {
        // msg takes priority over message. If both are null or empty, an empty string is returned,
        // never null.
        return when {
            !msg.isNullOrEmpty() -> {
                msg
            }
            !message.isNullOrEmpty() -> {
                message
            }
            else -> {
                ""
            }
        }
    }

    override fun data(): T {
        return data
    }

    override fun success(): Boolean {
        // The code must exactly match one of these three strings.
        return listOf("0000", "SUCCESS", "200").contains(code)
    }
}
