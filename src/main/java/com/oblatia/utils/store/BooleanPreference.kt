/*
 * Wraps one Boolean entry of an IKvStore under a fixed key. Every read of value queries the store,
 * falling back to defaultValue, and every write goes straight to the store, so nothing is cached.
 */
package com.oblatia.utils.store

class BooleanPreference(
    private val store: IKvStore,
    val key: String,
    private val defaultValue: Boolean = false,
) {
    var value: Boolean
        set(value) {
            store.putBoolean(key, value)
        }
        get() = store.getBoolean(key, defaultValue)

    override fun equals(other: Any?): Boolean = when (other) {
        is Boolean -> value == other
        is BooleanPreference -> value == other.value
        else -> false
    }

    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String = value.toString()

}
