/*
 * Exposes one long key of a store as a property read and written through on every access; equality
 * compares the current stored values, including against a plain Long.
 */
package com.oblatia.utils.store

class LongPref(private val store: IKvStore, private val key: String, private val defaultValue: Long = 0) {
    var value: Long
        get() = store.getLong(key, defaultValue)
        set(value) {
            store.putLong(key, value)
        }

    override fun equals(other: Any?): Boolean {
        if (other is Long) {
            return value == other
        }
        return other is LongPref && this.value == other.value
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return value.toString()
    }
}
