/*
 * Ties a helper object to a LifecycleOwner so that its resources are released when that lifecycle
 * is destroyed. Construction adds the object as a lifecycle observer and, if eventBusEnabled is
 * set, registers it with the default EventBus. onDestroy undoes both steps and drops the work
 * still queued on the main-thread Handler. Subclasses use runOnMainThread to run work inline when
 * already on the main thread, and otherwise to post it to that Handler.
 */
package com.oblatia.yunqi.base.utils

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleOwner
import android.os.Handler
import android.os.Looper
import org.greenrobot.eventbus.EventBus

open class AutoReleaseLifecycleObserver(
    private val owner: LifecycleOwner?,
    private val eventBusEnabled: Boolean = false
) : LifecycleOwner, DefaultLifecycleObserver {

    private var handler: Handler? = null

    init {
        try {
            lifecycle.addObserver(this)
        } catch (e: Exception) {
            // ignore
        }
        try {
            if (eventBusEnabled && !EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }
        } catch (e: Exception) {
            // ignore
        }
    }

    /** The main-thread Handler, under the name the Java subclasses use. */
    fun getHandler(): Handler = getMainHandler()

    /**
     * 获取主线程 Handler
     */
    fun getMainHandler(): Handler {
        // The Handler is created on first use only, so onDestroy has nothing to clear if no work
        // was ever posted.
        if (handler == null) {
            handler = Handler(Looper.getMainLooper())
        }
        return handler!!
    }

    /**
     * 是否已经被销毁
     */
    private var destroyed = false
    val isDestroyed: Boolean
        get() = destroyed || lifecycle.currentState == Lifecycle.State.DESTROYED

    fun getOwner(): LifecycleOwner? {
        return owner
    }

    override fun getLifecycle(): Lifecycle {
        // With a null owner, each call builds a new AlwaysResumedOwner and returns its lifecycle.
        return owner?.lifecycle ?: AlwaysResumedOwner().lifecycle
    }

    /**
     * 在主线程运行 Runnable
     */
    fun runOnMainThread(runnable: Runnable) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run()
        } else {
            getMainHandler().post(runnable)
        }
    }

    /**
     * 在主线程运行 Runnable
     */
    fun runOnMainThreadAction(runnable: () -> Unit) {
        runOnMainThread(Runnable {
            runnable.invoke()
        })
    }

    /**
     * onDestroy 释放资源
     */
    override fun onDestroy() {
        // This guard makes a repeated onDestroy a no-op, and the flag also makes isDestroyed true
        // before the lifecycle itself reports DESTROYED.
        if (destroyed) {
            return
        }
        destroyed = true

        try {
            lifecycle.removeObserver(this)
        } catch (e: Exception) {
            // ignore
        }

        try {
            if (eventBusEnabled && EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this)
            }
        } catch (e: Exception) {
            // ignore
        }

        if (handler != null) {
            // A null token removes every pending callback and message, so runnables queued through
            // runOnMainThread do not run after destruction.
            handler?.removeCallbacksAndMessages(null)
        }
    }
}
