/*
 * Base ViewModel that offers a main-thread handler, a list of ViewModelCallback listeners notified
 * when the model is cleared, and optional EventBus registration. onCleared drops pending handler
 * messages and unregisters from EventBus. It then calls each callback's onDestroy and empties the
 * list.
 */
package com.oblatia.common

import android.arch.lifecycle.ViewModel
import android.os.Handler
import android.os.Looper
import com.oblatia.yunqi.base.utils.AppLogger
import java.util.concurrent.CopyOnWriteArrayList
import org.greenrobot.eventbus.EventBus

open class OblatiaViewModel : ViewModel() {
    val tag = javaClass.simpleName
    val handler by lazy(LazyThreadSafetyMode.SYNCHRONIZED, {
        Handler(Looper.getMainLooper())
    })
    private val callbacks = CopyOnWriteArrayList<ViewModelCallback>()
    private var eventBusEnabled = false

    init {
        // This runs during base construction, before subclass properties are initialized, so an
        // override of isEventBusEnabled cannot rely on subclass state. The base version still
        // returns false here.
        if (isEventBusEnabled() && !EventBus.getDefault().isRegistered(this)) {
            try {
                EventBus.getDefault().register(this)
            } catch (e: Exception) {
                AppLogger.error(tag, "register", e)
            }
        }
    }

    protected open fun isEventBusEnabled() = eventBusEnabled

    fun addCallback(callback: ViewModelCallback) {
        // Duplicate adds are ignored, so each callback's onDestroy runs once.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback)
        }
    }

    fun createScope() = ViewModelScope(this)

    fun removeCallback(callback: ViewModelCallback) {
        callbacks.remove(callback)
    }

    fun runOnMainThread(runnable: () -> Unit) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.invoke()
        } else {
            // Off the main thread, the runnable is queued on the main looper; anything still
            // queued when onCleared runs is dropped.
            handler.post { runnable.invoke() }
        }
    }

    override fun onCleared() {
        handler.removeCallbacksAndMessages(null)
        if (EventBus.getDefault().isRegistered(this)) {
            try {
                EventBus.getDefault().unregister(this)
            } catch (e: Exception) {
                AppLogger.error(tag, "unregister", e)
            }
        }
        callbacks.forEach { it.onDestroy(this) }
        callbacks.clear()
        super.onCleared()
    }
}
