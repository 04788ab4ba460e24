/*
 * Runs a caller's blocking task on the IO dispatcher while a timer on the main thread races it, so
 * complete fires once, with the task's result or with false on timeout. mIsRequesting is set when
 * a run starts and cleared after complete, and isRequesting reports it only while canSync allows.
 */
package com.velmefen.seeyou.ui.activity.baby.sync

import android.arch.lifecycle.LifecycleOwner
import com.quavolix.calendar.model.CancelState
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.config.ConfigManager
import com.oblatia.yunqi.base.utils.LifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class AbsSyncDelegate(val lifecycle: LifecycleOwner) {
    protected var mIsRequesting = false
    open fun canSync(): Boolean = true

    fun isRequesting(): Boolean {
        // Subclasses that disable syncing always read as not requesting, whatever mIsRequesting
        // holds.
        if (!canSync()) return false
        return mIsRequesting
    }


    /**
     * 运行一段带有超时机制的runnable , 超时后执行complete回调
     */
    fun runTimeOut(runnable: (cancelState:CancelState) -> Boolean, complete: (result:Boolean) -> Unit, outTime: Long = 5000) {
        mIsRequesting = true
        val launch = LifecycleScope(lifecycle)
        launch.launch(Dispatchers.Main) {
            // Both children resume on Main, so this flag is read and set on one thread; whichever
            // finishes first claims it, and the other skips complete.
            var hasCallBack = false
            val cancelState =CancelState(false)
            // the timeout is only armed when the config flag is off
            if (!ConfigManager.getInstance(AppContextHolder.getContext()).isTest()) {
                launch {
                    delay(outTime)
                    if (!hasCallBack) {
                        hasCallBack = true
                        // The task receives this state so it can stop early; its later result is
                        // dropped because hasCallBack is already true.
                        cancelState.setCancel(true)
                        complete.invoke(false)
                        mIsRequesting = false
                    }
                }
            }

            launch {
                val result = withContext(Dispatchers.IO) {
                    return@withContext runnable.invoke(cancelState)
                }
                if (!hasCallBack) {
                    hasCallBack = true
                    complete.invoke(result)
                    mIsRequesting = false
                }
            }
        }
    }
}
