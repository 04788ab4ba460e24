package com.oblatia.utils

/**
 * 回调在主线程
 */
interface TimerListener {
    /**
     * Default no-op. Only onTiming must be implemented.
     */
    fun onStart(timer: SecondTimer) {

    }

    /**
     * @param seconds 当前时间经历的秒数
     * @param deltaSeconds 距离上次回调经历的秒数
     */
    fun onTiming(timer: SecondTimer, seconds: Int, deltaSeconds: Int)

    fun onDone(timer: SecondTimer) {

    }

    fun onCancel(timer: SecondTimer) {

    }
}
