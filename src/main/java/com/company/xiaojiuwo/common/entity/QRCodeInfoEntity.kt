/*
 * Wraps QR code info: a type plus two strings, code19 and code91.
 */
package com.company.xiaojiuwo.common.entity

data class QRCodeInfoEntity(
        val data: Data
) {
    class Data(
            val type: String,
            val code19: String,
            val code91: String
    )
}
