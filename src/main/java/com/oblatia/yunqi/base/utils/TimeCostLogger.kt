/*
 * Times named steps: start records a name and the elapsed-realtime clock, stop saves the
 * milliseconds since then under that name, and printCosts logs all saved steps on one debug line
 * in first-recorded order.
 */
package com.oblatia.yunqi.base.utils

import android.os.SystemClock

class TimeCostLogger(val tag: String) {
    private val costs = linkedMapOf<String, Int>()
    private var startTime = 0L
    private var currentName: String? = null

    fun stop() {
        currentName?.also {
            // currentName stays set, so a second stop overwrites with a longer time, and stop
            // before any start does nothing. A repeated name replaces its time but keeps its
            // place.
            costs[it] = (SystemClock.elapsedRealtime() - startTime).toInt()
        }
    }

    fun start(name: String) {
        currentName = name
        startTime = SystemClock.elapsedRealtime()
    }

    fun printCosts() {
        // Output looks like "load cost 12  bind cost 3  ".
        StringBuilder().apply {
            costs.forEach { (name, cost) ->
                append(name)
                append(" cost ")
                append(cost)
                append("  ")
            }
        }.toString().also {
            AppLogger.debug(tag, it)
        }
    }
}
