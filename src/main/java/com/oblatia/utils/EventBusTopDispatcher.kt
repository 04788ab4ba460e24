/*
 * Delivers each event to just one observer: the newest one whose owner is not destroyed. Observers
 * sit in a copy-on-write list, newest first, and each wrapper drops itself when its owner is
 * destroyed. Construction registers the dispatcher with EventBusHelper under an
 * AlwaysResumedOwner, and clear() reverses that. Subclasses send events through dispatchTop.
 */
package com.oblatia.utils

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleOwner
import com.oblatia.yunqi.base.utils.AlwaysResumedOwner
import com.oblatia.yunqi.base.utils.AppLogger
import com.oblatia.yunqi.base.utils.DefaultLifecycleObserver
import java.util.concurrent.CopyOnWriteArrayList

open class EventBusTopDispatcher<EVENT> {
    protected val tag = this.javaClass.simpleName
    private val observers = CopyOnWriteArrayList<ObserverWrapper>()

    init {
        EventBusHelper.registerWithOwner(this, AlwaysResumedOwner())
    }

    protected fun dispatchTop(event: EVENT) {
        AppLogger.debug(tag, "dispatchTop: ${observers.size}")
        // Destroyed owners are skipped, so the newest live observer wins; with none left the event
        // is dropped.
        observers.firstOrNull { !it.owner.isDestroy() }?.observer?.invoke(event)
    }

    /**
     * A null owner counts as not destroyed.
     */
    private fun LifecycleOwner?.isDestroy() = this?.lifecycle?.currentState == Lifecycle.State.DESTROYED

    fun observe(owner: LifecycleOwner, observer: (EVENT) -> Unit): Boolean {
        // Observing the same owner and lambda again moves it to the front instead of duplicating
        // it.
        observers.removeAll { it.observer == observer && it.owner == owner }
        if (!owner.isDestroy()) {
            observers.add(0, ObserverWrapper(owner, observer))
        } else {
            // A destroyed owner is never added.
            return false
        }
        return true
    }

    fun clear() {
        observers.clear()
        EventBusHelper.unregister(this)
    }

    fun removeObserversByOwner(owner: LifecycleOwner) {
        observers.removeAll { it.owner == owner }
    }

    fun removeObserver(observer: (EVENT) -> Unit) {
        observers.removeAll { it.observer == observer }
    }


    private inner class ObserverWrapper(val owner: LifecycleOwner?, val observer: (EVENT) -> Unit) : DefaultLifecycleObserver {
        init {
            owner?.lifecycle?.addObserver(this)
        }

        override fun onDestroy() {
            observers.remove(this)
            super.onDestroy()
        }
    }


}
