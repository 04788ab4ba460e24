/*
 * Holds the overall time limit and the wait between attempts, in milliseconds.
 */
package com.melnerix.helpers

open class RetryOption(
    var timeoutMillis: Long = 1500L,
    var repeatTimeMillis: Long = 250L
)
