/*
 * Models a response with a code, a message and a Data payload listing functions, each with a name,
 * image and link.
 */
package com.company.xiaojiuwo.common.entity

data class FunctionEntity(
    val code: String,
    val data: Data,
    val msg: String
) {
    class Data(
        val functionList: List<Function>
    ) {
        class Function(
            val name: String,
            val image: String,
            val link: String
        )
    }
}
