/*
 * Extension helpers for null-tolerant checks. They cover a debug-only assertion, quiet closing,
 * error logging, guards that run a block on non-zero or non-empty values, null-safe sizes,
 * zero-to-default fallbacks and conditional map removal.
 */
package com.oblatia.yunyu

import com.oblatia.common.debug.DebugConfig
import com.oblatia.yunqi.base.utils.AppLogger
import java.io.Closeable

fun Boolean.assertCondition() {
    if (!this) {
        if (DebugConfig.isEnabled()) {
            // When DebugConfig is not enabled, a false condition is ignored.
            throw RuntimeException("Asset error")
        }
    }
}
fun Closeable?.closeQuietly() {
    this?.let {
        runCatching {
            it.close()
        }
    }
}
fun <T : Any?> T.logErrorAndReturn(msg: String = "FUCK") : T{
    // A new Throwable is passed so the log carries the current stack trace. The receiver is
    // returned unchanged.
    AppLogger.error("Error", msg, Throwable())
    return this
}
fun Double?.ifNonZero(block: (Double) -> Unit) {
    this?.takeIf { it != 0.0 }?.let(block)
}

fun Float?.ifNonZero(block: (Float) -> Unit) {
    this?.takeIf { it != 0F }?.let(block)
}

fun Int?.ifNonZero(block: (Int) -> Unit) {
    this?.takeIf { it != 0 }?.let(block)
}

fun Long?.ifNonZero(block: (Long) -> Unit) {
    this?.takeIf { it != 0L }?.let(block)
}

fun String?.ifNotEmpty(job: (String) -> Any?) {
    // The !! holds because runIf only calls job when isNotEmpty found a non-null receiver.
    runIf(isNotEmpty()) { job(this!!) }
}

fun <T> Collection<T>?.ifNotEmpty(job: (Collection<T>) -> Any?) {
    runIf(isNotEmpty()) { job(this!!) }
}

fun <K, V> Map<K, V>?.ifNotEmpty(job: (Map<K, V>) -> Any?) {
    runIf(isNotEmpty()) { job(this!!) }
}

fun String?.isNotEmpty(): Boolean = this != null && length > 0

fun Collection<*>?.isNotEmpty(): Boolean = this != null && !isEmpty()

fun Map<*, *>?.isNotEmpty(): Boolean = this != null && !isEmpty()

fun String?.safeLength(): Int = this?.length ?: 0

fun Collection<*>?.safeSize(): Int = this?.size ?: 0

fun Map<*, *>?.safeSize(): Int = this?.size ?: 0

/**
 * Zero counts as missing. Both null.orDefault(5) and 0.orDefault(5) give 5.
 */
fun Int?.orDefault(default: Int): Int = if (this == null || this == 0) default else this

fun Long?.orDefault(default: Long): Long = if (this == null || this == 0L) default else this

fun <K, V> MutableMap<K, V>.removeEntriesIf(block: (K, V) -> Boolean) {
    val i: MutableIterator<Map.Entry<K, V>> = iterator()
    while (i.hasNext()) {
        val entry = i.next()
        if (block(entry.key, entry.value)) {
            // Removing through the iterator avoids a ConcurrentModificationException.
            i.remove()
        }
    }
}

fun runIf(condition: Boolean, job: () -> Any?) {
    if (condition) job()
}
