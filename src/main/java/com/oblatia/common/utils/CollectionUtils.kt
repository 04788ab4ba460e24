/*
 * Static, null-tolerant collection helpers that Java can call.
 */
package com.oblatia.common.utils

object CollectionUtils {
    /**
     * Collects the elements that pass condition into a fresh ArrayList, keeping their order.
     */
    @JvmStatic
    fun <T> filter(collection: Collection<T>, condition: (T) -> Boolean): List<T> {
        return collection.filterTo(ArrayList()) {
            condition(it)
        }
    }

    /**
     * A null collection counts as empty.
     */
    @JvmStatic
    fun isNullOrEmpty(collection: Collection<*>?): Boolean {
        return collection?.isEmpty() ?: true
    }

    @JvmStatic
    fun <T, R> map(collection: Collection<T>, convert: (T) -> R): List<R> {
        return collection.map {
            convert(it)
        }
    }

    /**
     * Null yields 0.
     */
    @JvmStatic
    fun size(collection: Collection<*>?): Int {
        return collection?.size ?: 0
    }
}
