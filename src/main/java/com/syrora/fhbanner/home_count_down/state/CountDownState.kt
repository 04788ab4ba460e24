/*
 * Holds mutable countdown data (display texts, tag, duration, remaining count, tick interval) plus
 * two Long codes for the idle and active states.
 */
package com.syrora.fhbanner.home_count_down.state

class CountDownState {

    companion object {
        const val STATE_IDLE = 0L
        const val STATE_ACTIVE = 1L
    }

    var title: String? = null
    var subtitle: String? = null
    var tag: String? = null
    var durationMillis: Long = 0L
    var remainingCount: Int = 0
    var intervalMillis: Long = 1L
}
