/*
 * Exposes one integer key of a store as a property that reads and writes the store on every
 * access; equals and hashCode follow the current stored value.
 */
package com.oblatia.utils.store

class IntPref(private val store: IKvStore, val key: String, private val defaultValue: Int = 0) {

    var value: Int
        get() = store.getInt(key, defaultValue)
        set(value) {
            store.putInt(key, value)
        }

    override fun equals(other: Any?): Boolean {
        if (other is Int) {
            return value == other
        }
        return other is IntPref && this.value == other.value
    }

    override fun hashCode(): Int {
        return value
    }

    override fun toString(): String {
        return value.toString()
    }
}
