/*
 * Shows a toast at most maxTimes times, through DebugAlert when isEnabled is true and as a normal
 * toast otherwise.
 */
package com.oblatia.utils

import com.oblatia.yunqi.base.debug.DebugAlert
import java.util.concurrent.atomic.AtomicInteger

/**
 * 限次提示类，可配置次数
 */
class LimitedLogger @JvmOverloads constructor(maxTimes: Int, val msg: String? = null) {
    private val remaining = AtomicInteger(maxTimes)

    /**
     * 打印，如参数提示语为空则使用构造的提示语
     */
    @JvmOverloads
    fun print(message: String? = null) {
        val msg = message ?: this.msg ?: return
        // Tests the count before decrementing, so maxTimes 2 shows twice; a call without any
        // message spends nothing.
        if (remaining.andDecrement > 0) {
            if (isEnabled) {
                DebugAlert.showTestToast(msg)
            } else {
                showToast(msg)
            }
        }
    }

    /**
     * 是否以debug提示输出
     */
    var isEnabled = false
}
