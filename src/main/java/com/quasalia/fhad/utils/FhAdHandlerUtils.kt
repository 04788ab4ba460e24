/*
 * Runs a splash listener's runOnce on the main thread after eight seconds through one shared
 * Handler; cancelPendingDismiss drops every pending dismissal, so a cancel inside the delay stops
 * the call.
 */
package com.quasalia.fhad.utils

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.quasalia.fhad.listener.FhAdSplashGoToMainListener

class FhAdHandlerUtils private constructor() {

    private val handler: Handler

    init {
        handler = MessageHandler(Looper.getMainLooper())
    }

    fun scheduleDismiss(listener: FhAdSplashGoToMainListener?) {
        // A null listener schedules nothing.
        listener?.let {
            val message = Message.obtain(handler,MSG_DISMISS,it)
            handler.sendMessageDelayed(message,DISMISS_DELAY_MS)
        }
    }

    fun cancelPendingDismiss() {
        handler.removeMessages(MSG_DISMISS)
    }

    private class MessageHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            // A message whose obj is not a listener is dropped by the as? cast.
            if (msg.what == MSG_DISMISS) {
                (msg.obj as? FhAdSplashGoToMainListener)?.runOnce()
            }
        }
    }

    companion object {
        const val MSG_DISMISS = 1
        const val DISMISS_DELAY_MS = 8000L

        val instance: FhAdHandlerUtils by lazy { FhAdHandlerUtils() }
    }
}
