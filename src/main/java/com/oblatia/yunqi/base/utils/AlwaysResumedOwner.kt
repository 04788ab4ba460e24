/*
 * Supplies a LifecycleOwner whose lifecycle reports RESUMED on every query and drops observers on
 * add or remove, so no state change ever reaches them.
 */
package com.oblatia.yunqi.base.utils

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.LifecycleOwner

/**
 * 总是处于Resumed状态的LifecycleOwner。
 */
class AlwaysResumedOwner : LifecycleOwner {

    private val lifecycleRegistry = AlwaysResumedLifecycle()

    override fun getLifecycle(): Lifecycle {
        return lifecycleRegistry
    }

    private class AlwaysResumedLifecycle : Lifecycle() {
        /**
         * Observers are neither stored nor notified.
         */
        override fun addObserver(observer: LifecycleObserver) {
        }

        override fun removeObserver(observer: LifecycleObserver) {
        }

        override fun getCurrentState(): State {
            return State.RESUMED
        }

    }
}
