/*
 * Forwards every IKvStore call unchanged to an MmkvKvStore built for one name. The constructor is
 * private, so callers get instances only through open or openDefault, which keep them in the
 * companion's map. A null name is stored under the empty-string key, so openDefault, open(context,
 * null) and open(context, "") all return the same object.
 */
package com.oblatia.utils.store

import android.content.Context
import java.util.concurrent.ConcurrentHashMap

class SharedKvStore private constructor(context: Context, name: String) : IKvStore {
    private val store = MmkvKvStore(context, name)

    override fun putDouble(key: String, value: Double) {
        store.putDouble(key, value)
    }

    override fun clear() {
        store.clear()
    }

    override fun contains(key: String): Boolean {
        return store.contains(key)
    }

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return store.getBoolean(key, defaultValue)
    }

    override fun getDouble(key: String, defaultValue: Double): Double {
        return store.getDouble(key, defaultValue)
    }

    override fun getFloat(key: String, defaultValue: Float): Float {
        return store.getFloat(key, defaultValue)
    }

    override fun getInt(key: String, defaultValue: Int): Int {
        return store.getInt(key, defaultValue)
    }

    override fun getLong(key: String, defaultValue: Long): Long {
        return store.getLong(key, defaultValue)
    }

    override fun getString(key: String, defaultValue: String?): String? {
        return store.getString(key, defaultValue)
    }

    override fun getStringSet(key: String, defValues: Set<String>?): Set<String>? {
        return store.getStringSet(key, defValues)
    }

    override fun keys(): Array<String> {
        return store.keys()
    }

    override fun putBoolean(key: String, value: Boolean) {
        store.putBoolean(key, value)
    }

    override fun putFloat(key: String, value: Float) {
        store.putFloat(key, value)
    }

    override fun putInt(key: String, value: Int) {
        store.putInt(key, value)
    }

    override fun putLong(key: String, value: Long) {
        store.putLong(key, value)
    }

    override fun putString(key: String, value: String?) {
        store.putString(key, value)
    }

    override fun putStringSet(key: String, value: Set<String>?) {
        store.putStringSet(key, value)
    }

    override fun remove(key: String) {
        store.remove(key)
    }

    companion object {
        /**
         * Keyed by the normalized name. ConcurrentHashMap lets the fast-path read in open run
         * without holding the lock.
         */
        private val instances = ConcurrentHashMap<String, SharedKvStore>()

        // One shared instance per name, created with double-checked locking
        @JvmStatic
        fun open(context: Context, name: String?): SharedKvStore {
            val keyName = name ?: ""
            // Fast path: an already created instance is returned without synchronizing.
            instances[keyName]?.let {
                return it
            }
            // Checking again inside the lock stops two threads that both missed the fast path from
            // building two stores for one name.
            synchronized(instances) {
                instances[keyName]?.let {
                    return it
                }
                // The store is built with the context of the first caller for a name; contexts
                // passed by later callers are ignored.
                SharedKvStore(context, keyName).also {
                    instances[keyName] = it
                    return it
                }
            }
        }

        @JvmStatic
        fun openDefault(context: Context): SharedKvStore {
            return open(context, null)
        }
    }
}
