/*
 * Default TrackHandler that sends every session event to AppLogger: errors at error level, using
 * the detail or "onError" as the message; timeouts at warn; and start, steps and completion at
 * debug.
 */
package com.oblatia.utils.debug

import com.oblatia.yunqi.base.utils.AppLogger

open class LogTrackHandler : TrackHandler {

    override fun onError(tag: String, detail: String?, t: Throwable?) {
        AppLogger.error(tag, detail ?: "onError", t)
    }

    override fun onTimeout(tag: String) {
        AppLogger.warn(tag, "onTimeout")
    }

    override fun onStep(tag: String, step: String) {
        AppLogger.debug(tag, "onStep: $step")
    }

    override fun onComplete(tag: String) {
        AppLogger.debug(tag, "onComplete")
    }

    override fun onStart(tag: String) {
        AppLogger.debug(tag, "onStart")
    }
}
