/*
 * Runs or schedules Runnables on the main thread through one lazily created Handler bound to the
 * main Looper. post and postWithToken run the task inline when called on the main thread and queue
 * it otherwise; the delayed variants always queue it. Tasks queued with a token can be cancelled
 * with removeCallbacks, while inline runs cannot be cancelled.
 */
package com.oblatia.thread.main

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock

object MainThreadPoster {
    private var handler: Handler? = null
    /**
     * Synchronized so that concurrent first calls create only one Handler.
     */
    @Synchronized
    private fun ensureHandler() {
        if (handler == null) {
            handler = Handler(Looper.getMainLooper())
        }
    }


    fun post(r: Runnable) {
        ensureHandler()
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run()
            return
        }
        handler!!.post(r)
    }


    fun postWithToken(r: Runnable, token: Any?) {
        ensureHandler()
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run()
            return
        }
        handler!!.postAtTime(r, token, SystemClock.uptimeMillis())
    }

    fun postDelayed(r: Runnable, delayMillis: Long) {
        ensureHandler()
        handler!!.postAtTime(r, SystemClock.uptimeMillis() + delayMillis)
    }

    fun postDelayedWithToken(r: Runnable, token: Any?, delayMillis: Long) {
        ensureHandler()
        val what = Message.obtain(handler, r)
        what.obj = token
        handler!!.postAtTime(r, token, SystemClock.uptimeMillis() + delayMillis)
    }

    fun removeCallbacks(token: Any?) {
        ensureHandler()
        // A null token removes every queued callback, the same as removeAllCallbacks.
        handler!!.removeCallbacksAndMessages(token)
    }

    fun removeAllCallbacks() {
        ensureHandler()
        handler!!.removeCallbacksAndMessages(null)
    }
}
