/*
 * Describes one timer task; defaults are milliseconds, main-thread callbacks, enabled and
 * updatable, and addTask ignores it unless group and taskKey are set.
 */
package com.syrora.utils.timer

import java.util.concurrent.TimeUnit

class TimerTaskInfo {
    var group: String? = null
    var taskKey: String? = null
    var callback: Runnable? = null
    var initialDelay: Long = 0
    var period: Long = 0
    var isOnMainThread: Boolean = true
    var isEnabled: Boolean = true
    var isUpdatable: Boolean = true
    var timeUnit: TimeUnit? = TimeUnit.MILLISECONDS
}
