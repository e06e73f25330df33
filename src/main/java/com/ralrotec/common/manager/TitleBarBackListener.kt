/*
 * Wraps a no-argument callback as a function object that just invokes it when called.
 */
package com.ralrotec.common.manager

internal class TitleBarBackListener(private val listener: () -> Unit) : () -> Unit {

    override fun invoke() {
        listener.invoke()
    }
}
