/*
 * Coroutine scope on Dispatchers.Default that registers itself with the given view model. It
 * cancels itself, and its jobs, when that model calls onDestroy from onCleared.
 */
package com.oblatia.common

import com.oblatia.yunqi.base.utils.AppLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive

class ViewModelScope(vm: OblatiaViewModel) : CoroutineScope by CoroutineScope(Dispatchers.Default),
    ViewModelCallback {
    init {
        vm.addCallback(this)
    }

    override fun onDestroy(vm: OblatiaViewModel) {
        if (isActive) {
            try {
                cancel()
            } catch (e: Throwable) {
                AppLogger.error("ViewModelScope", "cancel", e)
            }
        }
    }

}
