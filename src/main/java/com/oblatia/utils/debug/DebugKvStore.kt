/*
 * Debug-only key-value store handed out as an IKvStore singleton. If DebugConfig is enabled when
 * the store is built, every call goes to a SharedKvStore named "my_debug". Otherwise the backing
 * store is null: writes, removes and clear do nothing, and reads return the caller's default,
 * false, or an empty key array.
 */
package com.oblatia.utils.debug

import android.content.Context
import com.oblatia.common.debug.DebugConfig
import com.oblatia.utils.SingletonHolder
import com.oblatia.utils.store.IKvStore
import com.oblatia.utils.store.SharedKvStore

class DebugKvStore private constructor(context: Context) : IKvStore {

    /**
     * This is decided once per instance, and the instance is a singleton, so changing DebugConfig
     * later neither opens nor drops the store.
     */
    private val store: SharedKvStore? = if (DebugConfig.isEnabled()) {
        SharedKvStore.open(context, "my_debug")
    } else {
        null
    }

    companion object {
        /**
         * The instance is built from the application context of the context passed in, not from
         * that context itself.
         */
        private val instanceHolder = SingletonHolder<DebugKvStore, Context> {
            DebugKvStore(it.applicationContext)
        }

        @JvmStatic
        fun getInstance(context: Context): DebugKvStore {
            return instanceHolder.get(context)
        }
    }

    override fun clear() {
        store?.clear()
    }

    override fun contains(key: String): Boolean {
        store?.let {
            return it.contains(key)
        }
        return false
    }

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        store?.let {
            return it.getBoolean(key, defaultValue)
        }
        return defaultValue
    }

    override fun getDouble(key: String, defaultValue: Double): Double {
        store?.let {
            return it.getDouble(key, defaultValue)
        }
        return defaultValue
    }

    override fun getFloat(key: String, defaultValue: Float): Float {
        store?.let {
            return it.getFloat(key, defaultValue)
        }
        return defaultValue
    }

    override fun getInt(key: String, defaultValue: Int): Int {
        store?.let {
            return it.getInt(key, defaultValue)
        }
        return defaultValue
    }

    override fun getLong(key: String, defaultValue: Long): Long {
        store?.let {
            return it.getLong(key, defaultValue)
        }
        return defaultValue
    }

    override fun getString(key: String, defaultValue: String?): String? {
        store?.let {
            // A null from the backing store falls back to defaultValue, so this returns null only
            // when defaultValue is null.
            return it.getString(key, defaultValue) ?: defaultValue
        }
        return defaultValue
    }

    override fun getStringSet(key: String, defValues: MutableSet<String>?): Set<String>? {
        store?.let {
            // Uses the same fallback as getString: a null result becomes defValues.
            return it.getStringSet(key, defValues) ?: defValues
        }
        return defValues
    }

    override fun keys(): Array<out String> {
        store?.let {
            return it.keys()
        }
        // The key array is empty when the store is disabled.
        return arrayOf()
    }

    override fun putBoolean(key: String, value: Boolean) {
        // Writes are dropped without notice when the store is disabled, and nothing is kept for
        // later.
        store?.putBoolean(key, value)
    }

    override fun putDouble(key: String, value: Double) {
        store?.putDouble(key, value)
    }

    override fun putFloat(key: String, value: Float) {
        store?.putFloat(key, value)
    }

    override fun putInt(key: String, value: Int) {
        store?.putInt(key, value)
    }

    override fun putLong(key: String, value: Long) {
        store?.putLong(key, value)
    }

    override fun putString(key: String, value: String?) {
        store?.putString(key, value)
    }

    override fun putStringSet(key: String, value: MutableSet<String>?) {
        store?.putStringSet(key, value)
    }

    override fun remove(key: String) {
        store?.remove(key)
    }
}
