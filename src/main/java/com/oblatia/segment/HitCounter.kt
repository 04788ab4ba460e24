/*
 * Counts hits and misses; the listener receives a value only on the first hit, when isFirstHit
 * sees hitCount equal to one.
 */
package com.oblatia.segment

class HitCounter {

    var hitCount = 0
        private set

    var missCount = 0
        private set

    var listener: ((Int) -> Unit)? = null

    val isFirstHit
        get() = hitCount == 1

    fun record(hit: Boolean, value: Int) {
        if (hit) {
            hitCount++
            if (isFirstHit) {
                (listener)?.invoke(value)
            }
        } else {
            missCount++
        }
    }

}
