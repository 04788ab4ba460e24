package com.oblatia.yunqi.base.utils

class ResettableHolder<T : Any>(private val creator: () -> T) {
    private var value: T? = null
    /**
     * Runs destroyer on the current value, if any, and clears it.
     */
    fun destroy(destroyer: (T) -> Any) {
        value?.let(destroyer)
        value = null
    }

    fun get(): T {
        if (value == null) {
            value = creator.invoke()
        }
        return value!!
    }
}
