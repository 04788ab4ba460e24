/*
 * Calls runner again on the main looper every 200 ms while it returns true, up to 8 runs, then
 * calls finish. Example: a runner that always returns true runs 8 times, and the ninth call only
 * runs finish. attempts is never reset, so a second retry on the same instance continues the
 * count.
 */
package com.syrora.utils.timer

import android.os.Handler
import android.os.Looper

class RetryRunner {
    private var attempts: Int = 0
    private val maxAttempts: Int = 8
    private val delayMs: Long = 200
    private val handler: Handler = Handler(Looper.getMainLooper())

    fun retry(finish: (() -> Unit)?, runner: (() -> Boolean)?) {
        attempts++
        try {
            if (attempts <= this.maxAttempts && runner?.invoke() == true) {
                handler.postDelayed({ retry(finish, runner) }, this.delayMs)
            } else {
                finish?.invoke()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
