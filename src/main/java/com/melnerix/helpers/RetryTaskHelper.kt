/*
 * Repeatedly runs a boolean check in the background until it returns true or a time limit passes,
 * then reports the outcome on the main thread. Each run is launched in a shared coroutine scope
 * and kept as a deferred result so it can be cancelled. Polling starts only through restart, which
 * cancels the current run first. The outcome goes to the consumer as a status paired with a
 * success flag. When onDestroy runs, the pending run and the whole scope are cancelled.
 */
package com.melnerix.helpers

import android.arch.lifecycle.LifecycleOwner
import com.oblatia.yunqi.base.utils.AutoReleaseLifecycleObserver
import com.melnerix.ifunctions.IConsumer
import com.melnerix.ifunctions.IFunction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

class RetryTaskHelper(
    lifecycleOwner: LifecycleOwner,
    private val option: RetryOption,
    private val function: IFunction<Int, Boolean>,
    private val consumer: IConsumer<Pair<RetryTaskStatus, Boolean>>
) : AutoReleaseLifecycleObserver(lifecycleOwner) {

    /**
     * Shared by every run; once release cancels it, restart cannot start new work.
     */
    private var scope: CoroutineScope
    private var retryJob: Deferred<Boolean>? = null

    init {
        scope = CoroutineScope(Dispatchers.Default)
    }

    private fun release() {
        cancelJob()
        try {
            scope.cancel()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun startRepeat() {
        scope.launch {
            // Polls the function every repeatTimeMillis until it succeeds or the timeout elapses
            retryJob = async {
                withTimeoutOrNull(option.timeoutMillis) {
                    // With the defaults 1500 and 250 this gives 6 attempts, with i from 0 to 5,
                    // each made after a 250 ms wait.
                    val repeatTimes =
                        (option.timeoutMillis / option.repeatTimeMillis).toInt()
                    for (i in 0 until repeatTimes) {
                        delay(option.repeatTimeMillis)
                        try {
                            if (function.apply(i)) {
                                return@withTimeoutOrNull true
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    return@withTimeoutOrNull false
                } ?: false
            }
            // If cancelJob cancels this run, await throws a cancellation exception, so the
            // consumer is not called.
            val state = retryJob?.await()
            withContext(Dispatchers.Main) {
                try {
                    val success = state ?: false
                    val status =
                        if (success) RetryTaskStatus.Success else RetryTaskStatus.TimeOut
                    consumer.accept(Pair(status, success))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun restart() {
        // Only the run held in retryJob is cancelled before the new one replaces it.
        cancelJob()
        startRepeat()
    }

    fun cancelJob() {
        try {
            retryJob?.cancel()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        // Cancelling here, before super.onDestroy, stops any later result from reaching the
        // consumer.
        release()
        super.onDestroy()
    }

}
