/*
 * Ties a helper's lifetime to a host LifecycleOwner. Construction adds the helper as an observer
 * of the host lifecycle and, when eventBusEnabled is set, registers it on the default EventBus.
 * onDestroy undoes both, drops queued handler work and releases the host reference. The class also
 * serves as its own LifecycleOwner by forwarding the host lifecycle, and subclasses use
 * getHandler, runOnMainThread and isDestroyed for main-thread work.
 */
package com.quasalia.lehuaka.recharge.helper

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleOwner
import android.os.Handler
import android.os.Looper
import org.greenrobot.eventbus.EventBus

open class EcoAutoReleaseLifecycleObserver(context: LifecycleOwner, private val eventBusEnabled: Boolean = false) : LifecycleOwner, EcoDefaultLifecycleObserver {
    /**
     * Declared above the init block, so it is already set when init asks for lifecycle.
     */
    private var owner: LifecycleOwner? = context
    private var handler: Handler? = null
    private var destroyed = false

    fun getHandler(): Handler {
        if (handler == null) {
            handler = Handler(Looper.getMainLooper())
        }
        return handler!!
    }

    fun isDestroyed(): Boolean {
        // The flag still reports destruction after owner is cleared, when lifecycle no longer
        // reflects the host.
        return destroyed || lifecycle.currentState == Lifecycle.State.DESTROYED
    }

    fun runOnMainThread(runnable: Runnable) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run()
        } else {
            getHandler().post(runnable)
        }
    }

    init {
        try {
            lifecycle.addObserver(this)
        } catch (e: Exception) {
        }
        try {
            if (eventBusEnabled && !EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }
        } catch (e: Exception) {
        }
    }

    // 宿主已释放时改用独立的 LifecycleOwner
    override fun getLifecycle(): Lifecycle {
        return owner?.lifecycle ?: ResumedLifecycleOwner().lifecycle
    }

    override fun onDestroy() {
        // This flag makes repeated onDestroy calls do nothing.
        if (!destroyed) {
            destroyed = true
            try {
                // Runs before owner is cleared, so the observer is removed from the host's
                // lifecycle and not from the fallback.
                lifecycle.removeObserver(this)
            } catch (e: Exception) {
            }
            try {
                if (eventBusEnabled && EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().unregister(this)
                }
            } catch (e: Exception) {
            }
            handler?.removeCallbacksAndMessages(null)
            handler = null
            owner = null
        }
    }

}
