/*
 * Builds a coroutine scope that is bound to a lifecycle owner and calls cancelScope when that
 * owner is destroyed.
 */
package com.oblatia.utils

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleOwner
import com.oblatia.yunqi.base.utils.DefaultLifecycleObserver
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/**
 * 基于[LifecycleOwner]的[CoroutineScope]，当owner destroy状态时，自动取消协程
 */
class LifecycleScope(owner: LifecycleOwner, context: CoroutineContext = AppDispatchers.mainDispatcher) :
    CoroutineScope,
    DefaultLifecycleObserver {

    /**
     * SupervisorJob keeps one failing child from cancelling its siblings or the scope.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob() + context + exceptionHandler()

    init {
        if (owner.lifecycle.currentState != Lifecycle.State.DESTROYED) {
            owner.lifecycle.addObserver(this)
        } else {
            // An owner that is already destroyed will never send onDestroy, so the scope is ended
            // at once instead of observing it.
            cancelScope()
        }
    }

    override fun onDestroy() {
        cancelScope()
        super.onDestroy()
    }
}
