/*
 * Holds a read-only flag, false unless set at construction.
 */
package com.quasalia.lehuaka.order.delay

class DelayOptions(private val delay: Boolean = false) {

    val isDelay: Boolean
        get() = delay
}
