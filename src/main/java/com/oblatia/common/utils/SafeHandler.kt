/*
 * A Handler that delivers messages only while its lifecycle owner is not destroyed, and clears its
 * queue on destroy.
 */
package com.oblatia.common.utils

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleOwner
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.oblatia.yunqi.base.utils.DefaultLifecycleObserver
import java.lang.ref.WeakReference

/**
 * 在dispatchMessage里检查生命周期，使用Lifecycle组件安全的销毁
 */
class SafeHandler(lifecycleOwner: LifecycleOwner, looper: Looper = Looper.getMainLooper()) : Handler(looper), DefaultLifecycleObserver {
    /**
     * Held weakly so pending messages do not keep the owner alive.
     */
    private val ownerRef = WeakReference(lifecycleOwner)

    init {
        // Registered only when built on the main thread; otherwise the queue is not cleared on
        // destroy, but dispatch still drops messages.
        if (Looper.getMainLooper() == Looper.myLooper())
            lifecycleOwner.lifecycle.addObserver(this)
    }

    override fun dispatchMessage(msg: Message) {
        // 页面已经销毁后不再分发消息
        val lifecycleOwner = ownerRef.get()
        if (lifecycleOwner != null && lifecycleOwner.lifecycle.currentState != Lifecycle.State.DESTROYED) {
            super.dispatchMessage(msg)
        }
    }

    override fun onDestroy() {
        this.removeCallbacksAndMessages(null)
    }

}
