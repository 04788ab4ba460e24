/*
 * Receives the lifecycle events of a TrackSession: start, each step, completion, error or timeout.
 */
package com.oblatia.utils.debug

interface TrackHandler {

    fun onStart(tag: String)

    fun onTimeout(tag: String)

    fun onStep(tag: String, step: String)

    fun onComplete(tag: String)

    fun onError(tag: String, detail: String?, t: Throwable?)
}
