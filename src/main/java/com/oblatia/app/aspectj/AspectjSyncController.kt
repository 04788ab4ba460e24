package com.oblatia.app.aspectj

import java.util.concurrent.Executors

/**
 * Sends the records of AspectjLogController to the crash server through AspectjController.sendToTapd,
 * one after another on a background thread, so that the hooked call does not wait on it.
 */
class AspectjSyncController private constructor() {
    private val executor = Executors.newSingleThreadExecutor()

    fun addStackInfo(type: Int, info: String) {
        executor.execute { AspectjController.sendToTapd(info, type) }
    }

    companion object {
        private val INSTANCE = AspectjSyncController()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
