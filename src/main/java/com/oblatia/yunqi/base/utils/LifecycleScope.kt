/*
 * Provides a CoroutineScope on Dispatchers.Default that is cancelled when the given owner's
 * lifecycle reaches ON_DESTROY. Coroutines launched from it run off the main thread.
 */
package com.oblatia.yunqi.base.utils

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.OnLifecycleEvent
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.Dispatchers

class LifecycleScope(private val lifecycleOwner: LifecycleOwner) : CoroutineScope, LifecycleObserver {

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * CoroutineScope adds a Job to this context, which cancel() in onDestroy uses to stop all
     * child coroutines.
     */
    private val scope = CoroutineScope(Dispatchers.Default)

    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        lifecycleOwner.lifecycle.removeObserver(this)

        // The isActive check skips cancelling twice, and any failure is logged instead of thrown.
        if (isActive) {
            kotlin.runCatching {
                cancel()
            }.onFailure {
                AppLogger.error("LifecycleScope", "cancel", it)
            }
        }
    }

}
