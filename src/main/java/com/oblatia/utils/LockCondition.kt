/*
 * Wraps a ReentrantLock and one Condition, and adds a one-shot open latch. Once open() sets
 * signaled, the await methods return without waiting. Each signal method runs an optional block or
 * predicate under the lock and then wakes waiters. When catchThrowable is true, runGuarded logs
 * and swallows any throwable and yields null.
 */
package com.oblatia.utils

import com.oblatia.yunqi.base.utils.AppLogger
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class LockCondition(private val catchThrowable: Boolean = true) {

    private val tag = "LockCondition"

    private val lock = ReentrantLock()
    private val condition = lock.newCondition()
    /**
     * Only goes from false to true; nothing here sets it back.
     */
    private var signaled = AtomicBoolean(false)

    /**
     * With catchThrowable false, exceptions from block reach the caller.
     */
    private fun <T> runGuarded(block: () -> T): T? =
        if (catchThrowable) {
            try {
                block()
            } catch (e: Throwable) {
                AppLogger.error(tag, "call", e)
                null
            }
        } else {
            block()
        }

    /**
     * Not wrapped by runGuarded, so exceptions always propagate.
     */
    fun <T> withLock(block: () -> T): T {
        lock.withLock {
            return block()
        }
    }

    fun open(signalAll: Boolean = true) {
        // compareAndSet makes only the first call count; later calls do nothing.
        if (signaled.compareAndSet(false, true)) {
            if (signalAll) {
                signalAllWith()
            }
        }
    }

    @JvmOverloads
    fun signalWith(block: ((LockCondition) -> Unit)? = null) {
        runGuarded {
            lock.withLock {
                block?.invoke(this)
                condition.signal()
            }
        }
    }

    @JvmOverloads
    fun signalAllWith(block: ((LockCondition) -> Unit)? = null) {
        runGuarded {
            lock.withLock {
                block?.invoke(this)
                condition.signalAll()
            }
        }
    }

    fun signalAllIf(predicate: (LockCondition) -> Boolean) {
        runGuarded {
            lock.withLock {
                if (predicate.invoke(this)) {
                    condition.signalAll()
                }
            }
        }
    }

    /**
     * The predicate runs under the lock, so state it reads cannot change before signal.
     */
    fun signalIf(predicate: (LockCondition) -> Boolean) {
        runGuarded {
            lock.withLock {
                if (predicate.invoke(this)) {
                    condition.signal()
                }
            }
        }
    }

    @JvmOverloads
    fun awaitWhile(predicate: ((LockCondition) -> Boolean)? = null) {
        // This fast path skips the lock once the latch is open.
        if (signaled.get()) {
            return
        }
        runGuarded {
            lock.withLock {
                try {
                    // The predicate is checked under the lock; a null predicate means wait
                    // unless already opened. An interrupt ends the wait quietly.
                    if (!signaled.get() && (predicate?.invoke(this) ?: true)) {
                        condition.await()
                    }
                } catch (ignore: InterruptedException) {
                }
            }
        }
    }

    @JvmOverloads
    fun awaitWhileTimed(time: Long, unit: TimeUnit, predicate: ((LockCondition) -> Boolean)? = null): Boolean {
        if (signaled.get()) {
            // An open latch returns false, just as a timeout does.
            return false
        }
        // Zero or negative time returns false without taking the lock.
        return if (time > 0) {
            runGuarded {
                lock.withLock {
                    try {
                        if (!signaled.get() && (predicate?.invoke(this) ?: true)) {
                            // Condition.await returns false when the time runs out before a
                            // signal.
                            condition.await(time, unit)
                        } else {
                            false
                        }
                    } catch (ignored: InterruptedException) {
                        false
                    }
                }
            } ?: false
        } else {
            false
        }
    }
}
