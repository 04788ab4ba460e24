/*
 * Provides a LifecycleOwner whose lifecycle always reports RESUMED and ignores observers.
 */
package com.quasalia.lehuaka.recharge.helper

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.LifecycleOwner

/**
 * 保持[LifecycleOwner.getLifecycle]当前是[Lifecycle.State.RESUMED]的状态
 */
class ResumedLifecycleOwner : LifecycleOwner {

    private val resumedLifecycle = ResumedLifecycle()

    class ResumedLifecycle : Lifecycle() {

        // Observers are neither stored nor called, so they never receive any lifecycle event.
        override fun addObserver(observer: LifecycleObserver) {}

        override fun removeObserver(observer: LifecycleObserver) {}

        override fun getCurrentState(): State {
            return State.RESUMED
        }
    }

    override fun getLifecycle(): Lifecycle {
        return resumedLifecycle
    }
}
