/*
 * A Handler that observes its owner's lifecycle: on destroy it clears its queue, and once the
 * owner is DESTROYED it refuses to dispatch.
 */
package com.velmefen.seeyou.ui.activity.utils

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleOwner
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.oblatia.yunqi.base.utils.DefaultLifecycleObserver

/**
 * 跟随组件生命周期销毁的Handler
 */
open class SafeHandler(
    val owner: LifecycleOwner,
    looper: Looper = Looper.getMainLooper()
) : Handler(looper), DefaultLifecycleObserver {

    init {
        owner.lifecycle.addObserver(this)
    }

    override fun dispatchMessage(msg: Message) {
        // This check covers messages posted after onDestroy, which the queue clearing cannot
        // catch.
        if (owner.lifecycle.currentState != Lifecycle.State.DESTROYED) {
            super.dispatchMessage(msg)
        }
    }

    override fun onDestroy() {
        super.removeCallbacksAndMessages(null)
    }
}
