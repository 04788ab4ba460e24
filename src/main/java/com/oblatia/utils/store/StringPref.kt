/*
 * Exposes one nullable string key of a store as a property read and written through on every
 * access. equals matches another StringPref, a String, or null, the last when value reads as null,
 * which toString shows as "null".
 */
package com.oblatia.utils.store

class StringPref(private val store: IKvStore, private val key: String, private val defaultValue: String? = null) {
    var value: String?
        get() = store.getString(key, defaultValue)
        set(value) {
            store.putString(key, value)
        }

    override fun equals(other: Any?): Boolean {
        return when (other) {
            null -> this.value == null
            is String -> this.value == other
            is StringPref -> value == other.value
            else -> false
        }
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return value ?: "null"
    }
}
