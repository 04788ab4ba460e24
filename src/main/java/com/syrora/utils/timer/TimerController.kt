/*
 * Runs grouped periodic tasks on a single scheduler thread. The first addTask for a group
 * schedules one fixed-rate job that calls runGroup, which walks the group's tasks and runs each
 * callback on the scheduler thread or posts it to the main looper. Later tasks join an existing
 * group and run at its rate. enableGroup and disableGroup flip each task's flag, and removeTask
 * cancels a group's job.
 */
package com.syrora.utils.timer

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

class TimerController {
    /**
     * A single thread, so jobs of different groups never overlap and a slow callback delays the
     * others.
     */
    private val scheduler: ScheduledExecutorService = Executors.newScheduledThreadPool(1)
    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    private val groups: ConcurrentHashMap<String, TaskGroup> = ConcurrentHashMap()

    private fun addToGroup(info: TimerTaskInfo?) {
        if (info == null) {
            return
        }
        val group = info.group ?: return
        val key = info.taskKey ?: return
        // Joins only a group that already exists; the first task stored under a key wins.
        groups.get(group)?.tasks?.putIfAbsent(key, info)
    }

    private fun getGroup(group: String?): TaskGroup? {
        if (group == null) {
            return null
        }
        return groups.get(group)
    }

    private fun runGroup(group: String) {
        try {
            val g = groups.get(group)
            if (g == null) {
                return
            }
            val iterator: MutableIterator<MutableMap.MutableEntry<String, TimerTaskInfo>> =
                g.tasks.entries.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                try {
                    // A disabled task stops the rest of this run
                    if (!entry.value.isEnabled) {
                        return
                    }
                    // A task without a callback is skipped without ending the run.
                    val r = entry.value.callback ?: continue

                    // Main-thread callbacks are only queued here, so they may still be pending
                    // when the next period starts.
                    if (entry.value.isOnMainThread) {
                        mainHandler.post(r)
                    } else {
                        r.run()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun enableGroup(group: String?) {
        val g = getGroup(group) ?: return
        for (entry: Map.Entry<String, TimerTaskInfo> in g.tasks.entries) {
            entry.value.isEnabled = true
        }
    }

    /**
     * Drops one task but keeps the group's job running, unlike removeTask.
     */
    fun removeFromGroup(info: TimerTaskInfo?) {
        if (info == null) {
            return
        }
        val group = info.group ?: return
        val key = info.taskKey ?: return
        groups.get(group)?.tasks?.remove(key)
    }

    fun addTask(taskInfo: TimerTaskInfo?) {
        if (taskInfo == null) {
            return
        }

        val group = taskInfo.group ?: return
        val key = taskInfo.taskKey ?: return

        // A group's timing comes from its first task: initial delay plus 10, its period and its
        // unit; the period must be positive or scheduleAtFixedRate throws.
        if (groups.get(group) == null) {
            val taskGroup = TaskGroup()
            taskGroup.future = scheduler.scheduleAtFixedRate(
                { runGroup(group) }, taskInfo.initialDelay + 10,
                taskInfo.period, taskInfo.timeUnit
            )
            taskGroup.tasks.putIfAbsent(key, taskInfo)
            groups.put(group, taskGroup)
        } else {
            // A task that is not updatable is ignored once its group exists.
            if (taskInfo.isUpdatable) {
                addToGroup(taskInfo)
            }
        }
    }

    fun removeTask(taskInfo: TimerTaskInfo?) {
        val group = taskInfo?.group
        try {
            // Without a group every timer is dropped and the scheduler shuts down
            if (group == null) {
                groups.clear()
                scheduler.shutdown()
            } else {
                val taskGroup = groups.remove(group)
                // cancel(true) may interrupt a run in progress; a later addTask with this name
                // creates a new group.
                taskGroup?.future?.cancel(true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun disableGroup(group: String?) {
        val g = getGroup(group) ?: return
        for (entry: Map.Entry<String, TimerTaskInfo> in g.tasks.entries) {
            entry.value.isEnabled = false
        }
    }

    companion object {
        val instance: TimerController by lazy { TimerController() }
    }
}
