/*
 * Holds a lazily created value and queues listeners until it exists. getOrInit stores the value
 * under the instance lock, then drains the queue under the list lock and calls each listener once,
 * outside both locks.
 */
package com.oblatia.utils

/**
 * 值持有类，保存值有关的操作
 */
class ValueHolder<T> @JvmOverloads constructor(private val maxPendingCount: Int = 0) {
    private var value: T? = null

    private val listeners = ArrayList<(T) -> Unit>()

    val hasValue: Boolean
        get() = value != null

    /**
     * 获取值，如果未初始化则初始化
     * @param initRunnable 负责初始化的代码
     */
    fun getOrInit(initRunnable: () -> T): T {
        val initValue = synchronized(this) {
            val c = value
            if (c != null) {
                return c
            }
            initRunnable().also { value = it }
        }

        synchronized(listeners) {
            val listenerList = listeners.toList()
            listeners.clear()
            listenerList
        }.forEach {
            it(initValue)
        }

        return initValue
    }

    /**
     * 清除持有的数据
     */
    fun clear() {
        synchronized(listeners) {
            listeners.clear()
        }
        synchronized(this) {
            value = null
        }
    }

    /**
     * 添加数据通知，应避免频繁添加
     * @param runnable 通知
     */
    fun addListener(runnable: T.() -> Unit) {
        val c = value
        if (c != null) {
            runnable(c)
        } else {
            // The re-check under the listener lock pairs with the drain in getOrInit, so a
            // listener added during initialization is either queued before the drain or sees the
            // value.
            val c = synchronized(listeners) {
                value ?: let {
                    // A maxPendingCount of 0 or less means no limit; with 2, a third listener
                    // added before initialization is dropped and never called.
                    if (maxPendingCount <= 0 || listeners.size < maxPendingCount) {
                        listeners.add(runnable)
                    }
                    null
                }
            }
            if (c != null) {
                runnable(c)
            }
        }
    }

    fun <R> mapValue(runnable: T.() -> R?): R? {
        val c = synchronized(this) {
            value
        }

        return c?.run(runnable)
    }
}
