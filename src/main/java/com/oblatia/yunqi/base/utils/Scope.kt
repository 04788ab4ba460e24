/*
 * Runs work in a coroutine on the receiving scope, logs and swallows its errors, then passes the
 * result to an optional callback on the main dispatcher. execute gets its result from a suspending
 * block, executeDeferred by awaiting a given Deferred. Neither returns a Job, so only cancelling
 * the receiving scope stops the work.
 */
package com.oblatia.yunqi.base.utils

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The cast of a possibly null result to T is unchecked, so a callback declared for a non-null T
 * can still receive null.
 */
@Suppress("UNCHECKED_CAST")
fun <T> CoroutineScope.execute(
    asyncTask: suspend CoroutineScope.() -> T,
    mainCallback: (suspend CoroutineScope.(T) -> Unit)? = null
) {
    val tag = "CoroutineScope"
    launch {
        val result: T? = try {
            // Runs on the scope's own dispatcher, since launch is given none.
            asyncTask()
        } catch (e: CancellationException) {
            AppLogger.debug(tag, "execute canceled")
            null
        } catch (e: Throwable) {
            AppLogger.error(tag, "execute", e)
            null
        }
        // A failed or cancelled task still reaches the callback, with a null result
        mainCallback?.run {
            // This is a child of the outer coroutine, so the callback starts only after the result
            // is known.
            launchMain {
                try {
                    invoke(this, result as T)
                } catch (e: CancellationException) {
                    AppLogger.debug(tag, "execute canceled")
                } catch (e: Throwable) {
                    AppLogger.error(tag, "execute", e)
                }
            }
        }
    }
}

@Suppress("UNCHECKED_CAST")
fun <T> CoroutineScope.executeDeferred(
    deferred: Deferred<T>?,
    mainCallback: (suspend CoroutineScope.(T) -> Unit)? = null
) {
    val tag = "CoroutineScope"
    launch {
        val result: T? = try {
            // A null deferred gives null at once, and await rethrows the deferred's failure for
            // the catches below to log.
            deferred?.await()
        } catch (e: CancellationException) {
            AppLogger.debug(tag, "execute canceled")
            null
        } catch (e: Throwable) {
            AppLogger.error(tag, "execute", e)
            null
        }
        // A missing, failed or cancelled deferred still reaches the callback, with a null result
        mainCallback?.run {
            launchMain {
                try {
                    invoke(this, result as T)
                } catch (e: CancellationException) {
                    AppLogger.debug(tag, "execute canceled")
                } catch (e: Throwable) {
                    AppLogger.error(tag, "execute", e)
                }
            }
        }
    }
}

fun CoroutineScope.launchMain(
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
) {
    // Runs the block on the main dispatcher
    launch(Dispatchers.Main, start, block)
}
