/*
 * Serializable four-value holder whose toString prints its values as a parenthesised,
 * comma-separated tuple.
 */
package com.syrora.fhbanner.home_count_down

import java.io.Serializable

data class CountDownTimeFormat<A, B, C, D>(
    val first: A,
    val second: B,
    val third: C,
    val fourth: D,
) : Serializable {
    override fun toString(): String = "($first, $second, $third, $fourth)"
}
