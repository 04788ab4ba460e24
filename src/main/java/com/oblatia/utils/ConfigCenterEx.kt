/*
 * Reads typed settings from the config center, addressed by dotted keys: "project.group.field" for
 * single values and "project.group" for whole groups. Each typed getter first returns a
 * debug-store override stored under the full key, if there is one. Otherwise it splits the key and
 * asks the SDK for the group's JSON object. It then reads the field with the matching JSONObject
 * opt method. Malformed keys, missing data and any exception thrown while fetching or converting
 * all end in the caller's default, with the error logged.
 */
package com.oblatia.utils

import android.content.Context
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.ui.configcenter.ConfigCenterSDK
import com.oblatia.utils.debug.DebugKvStore
import com.oblatia.yunqi.base.utils.AppLogger
import org.json.JSONObject

/**
 * 配置中心扩展方法
 */
object ConfigCenterEx {
    private const val TAG = "ConfigCenterEx"
    private val context: Context by lazy { AppContextHolder.getContext() }
    /**
     * The !! throws when the SDK has no instance; every use of center sits inside runCatching, so
     * that surfaces as the default or null.
     */
    private val center: ConfigCenterSDK by lazy { ConfigCenterSDK.getInstance()!! }

    /**
     * Overrides here are keyed by the whole dotted key and are consulted by every typed getter
     * except getGroup.
     */
    private val debugKvStore: DebugKvStore by lazy { DebugKvStore.getInstance(context) }

    /**
     * Example: "home.banner" gives ("home", "banner"); "home" or "a.b.c" logs with a stack trace
     * and gives null.
     */
    private fun parseGroupKey(key: String): Pair<String, String>? {
        val arr = key.split(".")
        if (arr.size == 2) {
            return arr[0] to arr[1]
        }
        AppLogger.error(TAG, "invalid group key: $key", Throwable())
        return null
    }


    /**
     * Example: "home.banner.enabled" gives ("home", "banner", "enabled"); the split has no limit,
     * so a field name containing a dot makes the key invalid.
     */
    private fun parseValueKey(key: String): Triple<String, String, String>? {
        val arr = key.split(".")
        if (arr.size == 3) {
            return Triple(arr[0], arr[1], arr[2])
        }
        AppLogger.error(TAG, "invalid value key: $key", Throwable())
        return null
    }

    @JvmStatic
    @JvmOverloads
    fun getStringNotNull(key: String, defaultValue: String = ""): String {
        // The override is checked before the key is parsed, so it applies even to a key that
        // parseValueKey would reject.
        if (debugKvStore.contains(key)) {
            return debugKvStore.getString(key, defaultValue) ?: defaultValue
        }
        val triple = parseValueKey(key) ?: return defaultValue
        return fetchConfig(triple.first, triple.second, defaultValue) {
            it?.optString(triple.third, defaultValue) ?: defaultValue
        }
    }

    @JvmStatic
    @JvmOverloads
    fun getBool(key: String, defaultValue: Boolean = false): Boolean {
        if (debugKvStore.contains(key)) {
            return debugKvStore.getBoolean(key, defaultValue)
        }
        val triple = parseValueKey(key) ?: return defaultValue
        return fetchConfig(triple.first, triple.second, defaultValue) {
            it?.optBoolean(triple.third, defaultValue) ?: defaultValue
        }
    }

    @JvmStatic
    @JvmOverloads
    fun getDouble(key: String, defaultValue: Double = 0.0): Double {
        if (debugKvStore.contains(key)) {
            return debugKvStore.getDouble(key, defaultValue)
        }
        val triple = parseValueKey(key) ?: return defaultValue
        return fetchConfig(triple.first, triple.second, defaultValue) {
            it?.optDouble(triple.third, defaultValue) ?: defaultValue
        }
    }

    @JvmStatic
    @JvmOverloads
    fun getFloat(key: String, defaultValue: Float = 0f): Float {
        if (debugKvStore.contains(key)) {
            return debugKvStore.getFloat(key, defaultValue)
        }
        val triple = parseValueKey(key) ?: return defaultValue
        return fetchConfig(triple.first, triple.second, defaultValue) {
            // The value is read as a double and narrowed to Float.
            it?.optDouble(triple.third, defaultValue.toDouble())?.toFloat() ?: defaultValue
        }
    }

    @JvmStatic
    fun getGroup(key: String): org.json.JSONObject? {
        val pair = parseGroupKey(key) ?: return null
        // No debug override applies here; the result is null for a malformed key, an absent group
        // or a failure.
        return fetchConfig(pair.first, pair.second, null) {
            it
        }
    }

    @JvmStatic
    @JvmOverloads
    fun getInt(key: String, defaultValue: Int = 0): Int {
        if (debugKvStore.contains(key)) {
            return debugKvStore.getInt(key, defaultValue)
        }

        val triple = parseValueKey(key) ?: return defaultValue
        return fetchConfig(triple.first, triple.second, defaultValue) {
            // JSONObject.optInt truncates a fractional number, so 3.9 in the config yields 3.
            it?.optInt(triple.third, defaultValue) ?: defaultValue
        }
    }

    @JvmStatic
    @JvmOverloads
    fun getLong(key: String, defaultValue: Long = 0L): Long {
        if (debugKvStore.contains(key)) {
            return debugKvStore.getLong(key, defaultValue)
        }

        val triple = parseValueKey(key) ?: return defaultValue
        return fetchConfig(triple.first, triple.second, defaultValue) {
            it?.optLong(triple.third, defaultValue) ?: defaultValue
        }
    }

    @JvmStatic
    fun getProject(project: String): org.json.JSONObject? {
        // Uses the SDK's project-level lookup; a failure is logged only at debug level and yields
        // null.
        return runCatching {
            center.getJsonObject(context, project)
        }.onFailure { AppLogger.debug(TAG, "getProject: $project") }.getOrNull()
    }

    @JvmStatic
    @JvmOverloads
    fun getString(key: String, defaultValue: String? = null): String? {
        if (debugKvStore.contains(key)) {
            return debugKvStore.getString(key, defaultValue)
        }

        val triple = parseValueKey(key) ?: return defaultValue
        return fetchConfig(triple.first, triple.second, defaultValue) {
            // optString without a fallback returns "" for a missing field, so defaultValue is used
            // only when the group is null or the lookup fails.
            it?.optString(triple.third) ?: defaultValue
        }
    }

    /**
     * Wraps the SDK lookup and convert in one runCatching, so an exception from either is logged
     * and replaced by default; convert receives null when the group is absent.
     */
    private inline fun <T> fetchConfig(
        project: String,
        group: String,
        default: T,
        crossinline convert: (org.json.JSONObject?) -> T,
    ): T {
        return runCatching {
            val jsonObject = center.getJsonObject(context, project, group)
            convert.invoke(jsonObject)
        }.onFailure {
            AppLogger.error(TAG, "getConfig", it)
        }.getOrElse { default }
    }
}
