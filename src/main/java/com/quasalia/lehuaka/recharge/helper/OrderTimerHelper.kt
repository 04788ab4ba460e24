/*
 * Runs a countdown that ticks once per second on RxJava and passes each tick, the completion and
 * any cancellation to TimerCallbacks held by weak reference. startTimer is ignored while an
 * earlier countdown is still live. stopTimer, which onDestroy also calls, disposes the countdown;
 * this triggers doOnCancel and so onCancel. Cleared references are pruned whenever the callbacks
 * are notified or one is removed. All notifications are delivered on the Android main thread.
 */
package com.quasalia.lehuaka.recharge.helper

import android.arch.lifecycle.LifecycleOwner
import com.oblatia.sdk.core.LogUtils
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

class OrderTimerHelper(host: LifecycleOwner) : EcoAutoReleaseLifecycleObserver(host) {
    /**
     * Weak references let callers be collected without unregistering, and addCallback skips a
     * callback that is already present by equality.
     */
    private val callbacks: MutableList<WeakReference<TimerCallback>> = arrayListOf()
    private var timerDisposable: Disposable? = null
    private val tag = "OrderTimerHelper"

    fun removeCallback(callback: TimerCallback) {
        callbacks.listIterator().apply {
            while (hasNext()) {
                val next = next()
                if (next.get() == null || next.get() == callback) {
                    remove()
                }
            }
        }
    }

    fun startTimer(orderTimerTemp: Long) {
        // A null or disposed timer allows a new one to start, while a live timer turns this call
        // into a no-op and keeps the first duration.
        if (timerDisposable?.isDisposed == false) {
            return
        }
        // intervalRange emits 0 up to orderTimerTemp-1, starting immediately and one second apart,
        // and map turns each value into seconds left. For example, 3 gives ticks 3, 2 and 1 and
        // then completion, never 0. A value of 0 completes with no ticks, and a negative value
        // throws.
        val subscribe = Flowable.intervalRange(0L, orderTimerTemp, 0, 1, TimeUnit.SECONDS)
                .map { orderTimerTemp - it }
                .onBackpressureDrop()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    try {
                        LogUtils.i(tag, "timer.doOnNext it=$it,thread=${Thread.currentThread()},timerDisposable=${timerDisposable?.isDisposed}")
                        notifyTick(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                .doOnComplete {
                    try {
                        LogUtils.i(tag, "timer.doOnComplete,thread=${Thread.currentThread()},timerDisposable=${timerDisposable?.isDisposed}")
                        notifyComplete()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                .doOnCancel {
                    try {
                        LogUtils.i(tag, "timer.doOnCancel,thread=${Thread.currentThread()}")
                        notifyCancel()
                        timerDisposable?.dispose()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                .subscribe({
                }, {
                })
        // Assigned only after subscribing; the dispose call in doOnCancel above reads this field.
        timerDisposable = subscribe
    }

    /**
     * 停止计时器
     */
    fun stopTimer() {
        // Disposing a running timer cancels it, which runs doOnCancel and notifies onCancel. Once
        // the countdown has completed, disposing notifies nothing.
        timerDisposable?.dispose()
    }

    fun addCallback(callback: TimerCallback) {
        val findCallback = callbacks.find { it.get() == callback }
        if (findCallback == null) {
            val weakReference = WeakReference(callback)
            callbacks.add(weakReference)
        }
    }

    fun notifyCancel() {
        // The iterator's own remove lets cleared references be dropped during the walk; the same
        // pattern is used for complete and tick.
        callbacks.listIterator().apply {
            while (hasNext()) {
                val item = next()
                if (item.get() == null) {
                    remove()
                    continue
                }
                item.get()?.onCancel()
            }
        }
    }

    fun notifyComplete() {
        callbacks.listIterator().apply {
            while (hasNext()) {
                val item = next()
                if (item.get() == null) {
                    remove()
                    continue
                }
                item.get()?.onComplete()
            }
        }
    }

    fun notifyTick(t: Long) {
        callbacks.listIterator().apply {
            while (hasNext()) {
                val item = next()
                if (item.get() == null) {
                    remove()
                    continue
                }
                item.get()?.onTick(t)
            }
        }
    }

    override fun onDestroy() {
        // The timer is stopped before the base observer's own teardown runs.
        stopTimer()
        super.onDestroy()
    }

    interface TimerCallback {
        fun onTick(left: Long)
        fun onComplete()
        fun onCancel()
    }
}
