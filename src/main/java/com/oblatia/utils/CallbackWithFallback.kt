/*
 * Runs nothing unless callable returns true; then it runs the given runnable, or defaultCall only
 * when runnable is null, since a Unit result is never null.
 */
package com.oblatia.utils

/**
 * 有条件的可执行函数，可设置默认执行内容
 */
class CallbackWithFallback(
    private val defaultCall: (() -> Unit)? = null,
    private val callable: () -> Boolean
) : ICall {
    override fun call(runnable: (() -> Unit)?) {
        if (callable()) {
            val e = runnable?.invoke()
            if (e == null) {
                defaultCall?.invoke()
            }
        }
    }
}
