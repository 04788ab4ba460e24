/*
 * Keeps a thread-safe list of observers, each paired with an optional LifecycleOwner. Adding first
 * drops any entry with the same owner and observer, so each pair is held once, then adds a wrapper
 * unless the owner is destroyed. Each wrapper registers with its owner's lifecycle and removes
 * itself on destroy.
 */
package com.oblatia.utils

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleOwner
import com.oblatia.yunqi.base.utils.DefaultLifecycleObserver
import java.util.concurrent.CopyOnWriteArrayList

class Observable<T> internal constructor() {

    /**
     * Copy-on-write lets forEachObserver walk a snapshot while wrappers remove themselves in
     * onDestroy.
     */
    private val observers = CopyOnWriteArrayList<ObserverWrapper>()

    fun clear() {
       this. observers.clear()
    }

    fun forEachObserver(block: (T) -> Unit) {
        observers.forEach {
            block(it.observer)
        }
    }

    /**
     * Returns true when the observer was added and false when the owner's state is DESTROYED.
     */
    fun addObserver(owner: LifecycleOwner?, o: T) = removeObserver(owner, o)
        .let {
            owner?.lifecycle?.currentState
        }.let {
            // Without an owner there is no lifecycle to check, so the observer is always added
            if (it != Lifecycle.State.DESTROYED) {
                observers.add(ObserverWrapper(owner, o))
                true
            } else {
                false
            }
        }

    fun removeObserver(owner: LifecycleOwner?, o: T) {
        observers.find {
            it.owner == owner && it.observer == o
        }?.let {
            observers.remove(it)
        }
    }

    fun removeObservers(owner: LifecycleOwner) {
        observers.removeAll {
            it.owner == owner
        }
    }

    fun removeObserversByObserver(observer: T) {
        observers.removeAll {
            it.observer == observer
        }
    }

    private inner class ObserverWrapper(owner: LifecycleOwner?, val observer: T) :
        DefaultLifecycleObserver {
        val owner = owner

        init {
            this.owner?.lifecycle?.addObserver(this)
        }

        override fun onDestroy() {
            observers.remove(this)
            super.onDestroy()
        }
    }

}
