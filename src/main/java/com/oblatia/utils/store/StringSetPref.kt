/*
 * Exposes one string-set key of a store as a nullable property read and written through on every
 * access.
 */
package com.oblatia.utils.store

class StringSetPref(private val store: IKvStore, val key: String, private val defaultValue: Set<String>? = null) {
    var value: Set<String>?
        get() = store.getStringSet(key, defaultValue)
        set(value) {
            store.putStringSet(key, value)
        }

    override fun toString(): String {
        return value.toString()
    }
}
