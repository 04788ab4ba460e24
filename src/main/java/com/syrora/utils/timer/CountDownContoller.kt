/*
 * Runs per-group countdowns on top of TimerController. startCountDown stores a CountDownStatus
 * with the end time and registers a 100 ms task whose callback is tick. tick derives the time left
 * from the clock and formats it for the group's listeners. When time runs out it reports onFinish
 * once and cancels the group's timer. addListener and removeListener enable or disable that task
 * as listeners come and go. Time left is recomputed from the end time on each tick, so a paused
 * group resumes with the correct remainder.
 */
package com.syrora.utils.timer

import java.util.concurrent.ConcurrentHashMap

class CountDownContoller {
    interface CountDownListener {
        fun onCountDown(result: CountDownResult)
        fun onFinish()
    }

    /**
     * Keyed by group name; the same name is the TimerController group, so both sides address one
     * countdown with it.
     */
    private val statusMap: ConcurrentHashMap<String, CountDownStatus> =
        ConcurrentHashMap<String, CountDownStatus>()


    /**
     * Called once per timer period; marks the status expired when the end time has passed, and
     * with no listeners it does nothing else.
     */
    private fun tick(status: CountDownStatus, group: String) {
        val timeLeft = status.getEndTime() - System.currentTimeMillis()
        status.setIsExpired(timeLeft <= 0)
        if (!status.hasListeners()) {
            return
        }
        try {
            // The finished flag lets this branch run once: listeners hear onFinish, then
            // removeTask cancels the group's whole timer, which needs only the group name.
            if (status.isExpired() && !status.isFinished()) {
                for (listener: CountDownListener in status.getListeners()) {
                    listener.onFinish()
                }
                val info = TimerTaskInfo()
                info.group = group
                TimerController.instance.removeTask(info)
                status.setIsFinished(true)
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }

        // Split the remaining time into days, hours, minutes, seconds and tenths of a second
        val day = timeLeft / (1000 * 60 * 60 * 24)
        try {
            val t1 = timeLeft - day * (1000L * 60 * 60 * 24)
            val hour = t1 / (1000 * 60 * 60)
            val t2 = t1 - hour * (1000 * 60 * 60)
            val min = t2 / (1000 * 60)
            val t3 = t2 - min * (1000 * 60)
            val sec = t3 / 1000
            val t4 = t3 - sec * 1000
            val dec = t4 / 100

            // Example: timeLeft 90,061,500 ms gives day 1, hour 1, min 1, sec 1, dec 5, so the
            // result reads "1", "25", "01", "01", "5", because the hour field counts all hours
            // including the days.
            val result = CountDownResult(
                day.toString(),
                getResultText(hour + day * 24),
                getResultText(min),
                getResultText(sec),
                if (dec >= 10) "0" else dec.toString()
            )

            for (listener: CountDownListener in status.getListeners()) {
                listener.onCountDown(result)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Pads values below 10 to two digits, e.g. 7 becomes "07".
     */
    private fun getResultText(l: Long): String {
        return if (l < 10) {
            "0$l"
        } else {
            l.toString()
        }
    }

    fun getStatus(group: String?): CountDownStatus? {
        if (group == null) {
            return null
        }
        return statusMap.get(group)
    }

    /**
     * The status must already exist, so startCountDown has to run first for the group or the
     * listener is dropped; a listener added after expiry gets onFinish at once from
     * CountDownStatus.
     */
    fun addListener(listener: CountDownListener?, group: String?) {
        if (group == null) {
            return
        }
        try {
            statusMap.get(group)?.addListener(listener)
            if (statusMap.get(group)?.hasListeners() == true) {
                TimerController.instance.enableGroup(group)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Disables the group's timer task when no listener remains or the group has no status; the end
     * time is untouched, so the countdown keeps running in wall-clock terms.
     */
    fun removeListener(listener: CountDownListener?, group: String?) {
        if (group == null) {
            return
        }
        try {
            statusMap.get(group)?.removeListener(listener)
            if (statusMap.get(group)?.hasListeners() != true) {
                TimerController.instance.disableGroup(group)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * countDown is in seconds; a group that already has a status, or a countDown of zero or less,
     * is ignored, so each group name starts once.
     */
    fun startCountDown(countDown: Long, group: String?) {
        if (group == null) {
            return
        }

        if (statusMap.containsKey(group) || countDown <= 0) {
            return
        }

        val info = TimerTaskInfo()
        info.group = group
        // The task key is the group name plus a fixed suffix, e.g. group "a" gives "acountdown".
        info.taskKey = group + "countdown"
        // Ticks every 100 ms in TimerTaskInfo's default millisecond unit, matching the
        // tenths-of-a-second field.
        info.period = 100

        // putIfAbsent keeps whichever status another thread stored first, so tick and the
        // listeners share one object.
        val status = statusMap.get(group) ?: CountDownStatus().let {
            statusMap.putIfAbsent(group, it) ?: it
        }
        status.setEndTime(System.currentTimeMillis() + (countDown * 1000))
        info.callback = Runnable { tick(status, group) }
        TimerController.instance.addTask(info)
    }

    /**
     * Cancels the group's timer, then marks the stored statuses expired and finished and sends
     * onFinish to their listeners; the finished flag keeps tick from sending it again.
     */
    fun finish(group: String?) {
        if (group == null) {
            return
        }
        val info = TimerTaskInfo()
        info.group = group
        TimerController.instance.removeTask(info)

        val iterator: MutableIterator<MutableMap.MutableEntry<String, CountDownStatus>> =
            statusMap.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            entry.value.setIsExpired(true)
            entry.value.setIsFinished(true)
            for (listener: CountDownListener in entry.value.getListeners()) {
                listener.onFinish()
            }
        }

    }

    /**
     * Display strings: day alone, hour as total hours including days, min and sec padded to two
     * digits, dec as one digit of tenths.
     */
    data class CountDownResult(
        val day: String,
        val hour: String,
        val min: String,
        val sec: String,
        val dec: String
    )

    companion object {
        @JvmField
        val newUserTaskName: String = "task_name_new_user"
        /**
         * Lazy singleton, thread-safe under Kotlin's default lazy mode; getInstanceLazy exposes it
         * to Java as a static call.
         */
        val instance: CountDownContoller by lazy { CountDownContoller() }

        @JvmStatic
        fun getInstanceLazy(): CountDownContoller = instance
    }
}
