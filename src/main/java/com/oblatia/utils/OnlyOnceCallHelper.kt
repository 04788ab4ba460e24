/*
 * Hands CallbackWithFallback the optional default call and a check whose compareAndSet on an
 * AtomicBoolean succeeds for the first caller only, even across threads.
 */
package com.oblatia.utils

import java.util.concurrent.atomic.AtomicBoolean

/**
 * 用于确保回调函数只被调用一次
 */
class OnlyOnceCallHelper(defaultCall: (() -> Unit)? = null) : ICall {
    private val called = AtomicBoolean(false)
    private val delegate = CallbackWithFallback(defaultCall) {
        called.compareAndSet(
            false,
            true
        )
    }

    override fun call(block: (() -> Unit)?) {
        delegate.call(block)
    }

}
