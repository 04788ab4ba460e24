/*
 * Host built around a stub Fragment whose Lifecycle always reports the given state and ignores
 * every observer.
 */
package com.oblatia.segment

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.support.v4.app.Fragment

class StateHost(lifecycleState: Lifecycle.State) : Host(object : Fragment() {
    override fun getLifecycle(): Lifecycle {
        // 固定停留在给定状态的Lifecycle，不接收观察者
        return object : Lifecycle() {
            override fun getCurrentState(): Lifecycle.State = lifecycleState
            override fun addObserver(observer: LifecycleObserver) {}
            override fun removeObserver(observer: LifecycleObserver) {}
        }
    }
}) {
    // The !! makes construction throw if toFragment() returns null.
    val fragment: Fragment = toFragment()!!
}
