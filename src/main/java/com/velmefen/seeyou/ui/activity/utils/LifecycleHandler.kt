/*
 * Holds a main-looper Handler and observes the owner's lifecycle, so that on destroy every pending
 * callback and message on that handler is dropped.
 */
package com.velmefen.seeyou.ui.activity.utils

import android.arch.lifecycle.LifecycleOwner
import android.os.Handler
import android.os.Looper
import com.oblatia.yunqi.base.utils.DefaultLifecycleObserver

/**
 * 跟随组件生命周期销毁的Handler
 */
class LifecycleHandler(
    owner: LifecycleOwner
) : DefaultLifecycleObserver  {
    val handler = Handler(Looper.getMainLooper())

    init {
        owner.lifecycle.addObserver(this)
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
    }
}
