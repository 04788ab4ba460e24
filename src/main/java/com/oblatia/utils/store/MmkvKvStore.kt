/*
 * Adapts an MMKV instance to IKvStore, routing every read through execGet and every write through
 * execPut. The instance is opened once at construction. If that throws, it stays null, so reads
 * return their supplied defaults and writes do nothing. Failures inside individual calls are
 * logged and swallowed rather than rethrown.
 */
package com.oblatia.utils.store

import android.content.Context
import com.oblatia.framework.storage.MmkvStore
import com.oblatia.yunqi.base.utils.AppLogger
import com.tencent.mmkv.MMKV

class MmkvKvStore(context: Context, val storeName: String?) : IKvStore {
    private val logTag = "MmkvKvStore"

    /**
     * Catches Throwable rather than only Exception, so errors raised while opening also fall back
     * to the null mode instead of failing construction.
     */
    private val mmkv: MMKV? = try {
        MmkvStore(context, storeName).store
    } catch (e: Throwable) {
        AppLogger.error(logTag, "get mmkv", e)
        null
    }

    override fun clear() = execPut { it.clearAll() }

    override fun contains(key: String) = execGet(false) { it.containsKey(key) }

    override fun getBoolean(key: String, defaultValue: Boolean) = execGet(defaultValue) { it.getBoolean(key, defaultValue) }

    override fun getDouble(key: String, defaultValue: Double) = execGet(defaultValue) { it.decodeDouble(key, defaultValue) }

    override fun getFloat(key: String, defaultValue: Float) = execGet(defaultValue) { it.getFloat(key, defaultValue) }

    override fun getInt(key: String, defaultValue: Int) = execGet(defaultValue) { it.getInt(key, defaultValue) }

    override fun getLong(key: String, defaultValue: Long) = execGet(defaultValue) { it.getLong(key, defaultValue) }

    override fun getString(key: String, defaultValue: String?) = execGet(defaultValue) { it.getString(key, defaultValue) }

    override fun getStringSet(key: String, defValues: Set<String>?) = execGet(defValues) { it.getStringSet(key, defValues) }

    /**
     * allKeys may return null; that is mapped to an empty array so callers always get a non-null
     * result.
     */
    override fun keys() = execGet(emptyArray()) { it.allKeys() ?: emptyArray() }

    override fun putBoolean(key: String, value: Boolean) = execPut { it.putBoolean(key, value) }

    /**
     * Doubles go through encode and decodeDouble because the SharedPreferences-style put and get
     * methods have no double variant.
     */
    override fun putDouble(key: String, value: Double) = execPut { it.encode(key, value) }

    override fun putFloat(key: String, value: Float) = execPut { it.putFloat(key, value) }

    override fun putInt(key: String, value: Int) = execPut { it.putInt(key, value) }

    override fun putLong(key: String, value: Long) = execPut { it.putLong(key, value) }

    override fun putString(key: String, value: String?) = execPut { it.putString(key, value) }

    override fun putStringSet(key: String, value: Set<String>?) = execPut { it.putStringSet(key, value) }

    override fun remove(key: String) = execPut { it.remove(key) }

    private fun <T> execGet(defValue: T, action: (MMKV) -> T): T {
        // result keeps defValue unless action completes, so a null store and a thrown exception
        // both yield the default. For example, getInt(key, 7) returns 7 when mmkv is null.
        var result: T = defValue
        mmkv?.let {
            runCatching {
                result = action(it)
            }.onFailure { e ->
                AppLogger.error(logTag, "get", e)
            }
        }
        return result
    }

    private fun execPut(action: (MMKV) -> Unit) {
        mmkv?.let {
            runCatching {
                action(it)
            }.onFailure { e ->
                AppLogger.error(logTag, "put", e)
            }
        }
    }
}
