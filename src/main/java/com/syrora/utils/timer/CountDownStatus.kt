/*
 * Holds the state of one countdown group: its end time in epoch milliseconds, the expired and
 * finished flags that tick sets, and its listeners. The listener list is copy-on-write, so tick
 * can iterate it on the timer or main thread while listeners are added or removed elsewhere.
 */
package com.syrora.utils.timer

import java.util.concurrent.CopyOnWriteArrayList

class CountDownStatus {
    private val listeners: CopyOnWriteArrayList<CountDownContoller.CountDownListener> =
        CopyOnWriteArrayList<CountDownContoller.CountDownListener>()
    private var isExpired: Boolean = false
    /**
     * Once true, tick no longer sends onFinish for this status.
     */
    private var isFinished: Boolean = false
    private var endTime: Long = 0

    fun setIsExpired(isExpired: Boolean) {
        this.isExpired = isExpired
    }

    fun isExpired(): Boolean {
        return isExpired
    }

    fun setIsFinished(isFinished: Boolean) {
        this.isFinished = isFinished
    }

    fun isFinished(): Boolean {
        return isFinished
    }

    fun setEndTime(endTime: Long) {
        this.endTime = endTime
    }

    fun getEndTime(): Long {
        return endTime
    }

    fun getListeners(): CopyOnWriteArrayList<CountDownContoller.CountDownListener> {
        return listeners
    }

    fun hasListeners(): Boolean {
        return listeners.size > 0
    }

    /**
     * addIfAbsent ignores a listener already present, so no listener is registered twice; a
     * listener joining after expiry is told onFinish straight away.
     */
    fun addListener(listener: CountDownContoller.CountDownListener?) {
        if (listener == null) {
            return
        }
        try {
            listeners.addIfAbsent(listener)
            if (isExpired) {
                listener.onFinish()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun removeListener(listener: CountDownContoller.CountDownListener?) {
        if (listener == null) {
            return
        }
        try {
            listeners.remove(listener)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
