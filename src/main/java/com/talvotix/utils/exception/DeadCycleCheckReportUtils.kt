package com.talvotix.utils.exception

import com.tencent.bugly.crashreport.CrashReport

/**
 * 用于检测死循环：在限定时间内调用次数超过上限时上报 Bugly，之后不再检测。
 */
class DeadCycleCheckReportUtils(val position: String?) {

    private var startTime : Long = 0

    private var endTime : Long = 0

    private var count: Int = 0

    private val checkCountLimit = 5

    private val checkTimeLimit = 1000L

    private var isStop = false

    private fun check() {
        // Fires on the sixth or later call within 1000 ms of the first; isStop then blocks every
        // later call, so it reports at most once.
        if (count > checkCountLimit) {
            endTime = System.currentTimeMillis()
            if (endTime - startTime < checkTimeLimit) {
                isStop = true
                reportToBugly()
            }
        }
    }

    private fun reportToBugly() {
        CrashReport.postCatchedException(BuglyDeadCycleException(position))
    }

    fun begin() {
        try {
            if (isStop) return

            // startTime is set on the first call and again once the window has expired, so each window starts from its first call.
            if (startTime == 0L || System.currentTimeMillis() - startTime >= checkTimeLimit) {
                startTime = System.currentTimeMillis()
                endTime = 0
                count = 0
            }
            count++

            check()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
