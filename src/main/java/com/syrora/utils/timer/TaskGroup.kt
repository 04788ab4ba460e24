/*
 * One timer group: its tasks keyed by task key, all run by the one periodic future stored beside
 * them.
 */
package com.syrora.utils.timer

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ScheduledFuture

class TaskGroup {
    val tasks: ConcurrentHashMap<String, TimerTaskInfo> = ConcurrentHashMap()
    var future: ScheduledFuture<*>? = null
}
