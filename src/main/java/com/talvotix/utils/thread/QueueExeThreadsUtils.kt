/*
 * Two separate keyed mechanisms share one lazily created singleton. beginTask registers objects
 * under a key that owns a ReentrantLock and Condition. waitExe then removes an object and, on a
 * background thread, blocks up to needWaitTime if it was not first in the list, or else signals
 * the waiters. Separately, queuePush appends Runnables to a per-key list and runs one at once only
 * when it lands at the head. Each caller must later call queuePopAndExe, which drops the finished
 * head and runs the next one.
 */
package com.talvotix.utils.thread

import com.talvotix.utils.kotlinext.isMainThread
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock

class QueueExeThreadsUtils private constructor() {

    companion object {
        val instance by lazy { QueueExeThreadsUtils() }
    }

    private val queueList = mutableMapOf<String, BeginTask>()
    //等待时间
    private val needWaitTime = 2_000L//ms

    @Synchronized
    fun beginTask(key: String?, runnable: Any?) {
        if (key == null || runnable == null) {
            return
        }
        try {
            var beginTask = queueList[key]
            // The first registration creates the key's non-fair lock; later ones append, so list
            // order decides who waits.
            if (beginTask == null) {
                val lock = ReentrantLock(false)
                beginTask = BeginTask(key, lock, mutableListOf(runnable))
                queueList[key] = beginTask
            } else {
                beginTask.list.add(runnable)
            }
        } catch (e: Exception) {

        }
    }

    /**
     * 添加的加上更新中的在同一个list中才能阻塞等待
     */
    fun waitExe(key: String?, runnable: Any?) {
        try {
            val needWat = isNeedWait(key, runnable)
            // The object has already been removed from its list by isNeedWait even though the main
            // thread returns without blocking.
            if (isMainThread()) {
                return
            }
            if (!needWat.isNeedWait) {
                lock(needWat.beginTask) {
                    it.signalAll()
                }
                return
            }

            //等待
            needWat.beginTask?.also {
                // await returns on signalAll from another waitExe on this key, or after 2000 ms.
                lock(it) { it.await(needWaitTime, TimeUnit.MILLISECONDS) }
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Key to (start time of current head, pending Runnables with the running one at index 0);
     * guarded by synchronizing on the map.
     */
    private val queneExeListMap = mutableMapOf<String, TaskList<Long, MutableList<Runnable>>>()

    /**
     * 执行下1个，前提一定得执行的是上1个
     */
    @JvmOverloads
    fun queuePopAndExe(key: String? = "default") {
        if (key == null) {
            return
        }
        try {
            val (taskList, first) = synchronized(queneExeListMap) {
                val list = queneExeListMap[key]
                val runnables = list?.second
                if (runnables != null) {
                    if (runnables.size > 0) {
                        runnables.removeAt(0)
                    }
                    if (runnables.size > 0) {
                        list to runnables[0]
                    } else {
                        // Removing the emptied entry makes the next queuePush create a fresh list
                        // and run at index 0.
                        queneExeListMap.remove(key)
                        list to null
                    }
                } else {
                    list to null
                }
            }
            taskList?.apply {
                this.first = System.currentTimeMillis()
            }
            // The next runnable runs outside the map lock, on the thread that called
            // queuePopAndExe.
            first?.run()
        } catch (e: Exception) {

        }
    }

    @JvmOverloads
    fun queuePush(runnable: Runnable?, key: String? = "default") {
        if (runnable == null || key == null) {
            return
        }
        try {
            val (taskList, index) = synchronized(queneExeListMap) {
                val taskList = queneExeListMap[key] ?: TaskList(System.currentTimeMillis(), mutableListOf())
                queneExeListMap[key] = taskList
                val time = taskList.first
                val it = taskList.second
                // Stale lists are dropped: head started at 1000, now 3500, 2500 > 2000, so the
                // list clears and the new runnable runs at once.
                if (System.currentTimeMillis() - time > needWaitTime) {
                    it.clear()
                }
                it.add(runnable)
                taskList to it.indexOf(runnable)
            }
            if (index == 0) {
                taskList.apply {
                    this.first = System.currentTimeMillis()
                }
                runnable.run()
            }
        } catch (e: Exception) {

        }
    }

    @Synchronized
    private fun isNeedWait(key: String?, runnable: Any?): NeedWat {
        if (key == null || runnable == null) {
            // Null input gives index -1 and no task, so waitExe neither waits nor signals.
            return NeedWat( -1, false, Any(), null)
        }
        val list = queueList[key]
        val indexOf = list?.list?.indexOf(runnable) ?: -1
        if (indexOf >= 0) {
            list?.list?.removeAt(indexOf)
            if (list?.list?.size ?: 0 == 0) {
                queueList.remove(key)
            }
        }
        // Only index > 0 waits; index 0 or -1 (not registered) leads waitExe to signal instead.
        return NeedWat(indexOf, indexOf > 0, runnable, list)
    }

    /**
     * Holds the task's lock around exe, as Condition.await and signalAll require, and unlocks in
     * finally.
     */
    private fun lock(beginTask: BeginTask?, exe: (Condition) -> Unit) {
        beginTask?.apply {
            try {
                this.lock.lock()
                exe(this.condition)
            } catch (e: Exception) {

            } finally {
                try {
                    this.lock.unlock()
                } catch (e: Exception) {

                }
            }
        }
    }

    data class BeginTask(
        val key: String,
        val lock: ReentrantLock,
        val list: MutableList<Any>
    ) {
        val condition: Condition = lock.newCondition()
    }

    /**
     * 不一定需要阻塞
     */
    data class NeedWat(
        val index: Int,
        val isNeedWait: Boolean,//在队列中等待才阻塞
        val run: Any,
        val beginTask: BeginTask?
    )

    data class TaskList<A, B>(var first: A, var second: B)
}
