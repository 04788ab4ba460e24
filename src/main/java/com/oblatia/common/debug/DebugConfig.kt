/*
 * Reads key=value debug settings from a text file into an in-memory map, but only in non-release
 * builds; otherwise every typed getter returns its default. The shared instance loads the file
 * once when it is created. Typed getters parse the stored string on each call and fall back to the
 * default when the key is missing, empty or unparsable. reload() reparses the file, discards
 * everything if configValid is false, and reschedules itself on the main looper while reloadConfig
 * is a positive number of seconds.
 */
package com.oblatia.common.debug

import android.os.Environment
import android.os.Handler
import android.os.Looper
import com.oblatia.common.utils.DebugLog
import com.oblatia.framework.base.FrameworkApplication
import com.oblatia.framework.config.ConfigManager
import com.oblatia.framework.ui.utils.MediaSaveUtils
import java.io.BufferedReader
import java.io.File
import java.io.FileReader

/**
 * 本地调试配置参数。
 */
open class DebugConfig {

    private val configValues: MutableMap<String, String> = mutableMapOf()
    /**
     * Empty when disabled, in sandbox mode, or when the lookup throws; File("").exists() is false,
     * so reload() then leaves the map untouched.
     */
    protected open val filePath: String = if (enabled) try {
        if (!MediaSaveUtils.isSandboxAdapter()) Environment.getExternalStorageDirectory().absolutePath + "/oblatia/debug.cfg" else ""
    } catch (e: Exception) {
        ""
    } else ""

    /**
     * 返回布尔值，如果len=0,则返回defaultVal.
     *
     * @param defaultVal 默认值。
     */
    fun getBoolean(key: String, defaultVal: Boolean = false): Boolean = getBool(key, defaultVal)

    fun getBool(key: String, defaultVal: Boolean = false): Boolean {
        if (!enabled) return defaultVal
        val v = getRawValue(key)
        if (v?.isNotEmpty() == true) {
            try {
                // toBoolean() gives true only for "true" and false for anything else, so "yes"
                // yields false rather than defaultVal.
                return v.lowercase().toBoolean()
            } catch (e: Exception) {
                DebugLog.warnWithThrowable(TAG, "getBool：${key}", e)
            }
        }
        return defaultVal
    }

    /**
     * 返回double值，如果len=0,则返回defaultVal.
     *
     * @param defaultVal 默认值。
     */
    fun getDouble(key: String, defaultVal: Double = 0.0): Double {
        if (!enabled) return defaultVal
        val v = getRawValue(key)
        if (v?.isNotEmpty() == true) {
            try {
                return v.toDouble()
            } catch (e: Exception) {
                DebugLog.warnWithThrowable(TAG, "getDouble：${key}", e)
            }
        }
        return defaultVal
    }

    /**
     * 返回float值，如果len=0,则返回defaultVal.
     *
     * @param defaultVal 默认值。
     */
    fun getFloat(key: String, defaultVal: Float = 0f): Float {
        if (!enabled) return defaultVal
        val v = getRawValue(key)
        if (v?.isNotEmpty() == true) {
            try {
                return v.toFloat()
            } catch (e: Exception) {
                DebugLog.warnWithThrowable(TAG, "getFloat：${key}", e)
            }
        }
        return defaultVal
    }

    /**
     * 返回整数，如果len=0,则返回defaultVal.
     *
     * @param defaultVal 默认值。
     */
    fun getInt(key: String, defaultVal: Int = 0): Int {
        if (!enabled) return defaultVal
        val v = getRawValue(key)
        if (v?.isNotEmpty() == true) {
            try {
                // For example, "3.0" makes toInt() throw, and defaultVal is returned.
                return v.toInt()
            } catch (e: Exception) {
                DebugLog.warnWithThrowable(TAG, "getInt：${key}", e)
            }
        }
        return defaultVal
    }

    /**
     * 返回整数，如果len=0,则返回defaultVal.
     *
     * @param defaultVal 默认值。
     */
    fun getLong(key: String, defaultVal: Long = 0L): Long {
        if (!enabled) return defaultVal
        val v = getRawValue(key)
        if (v?.isNotEmpty() == true) {
            try {
                return v.toLong()
            } catch (e: Exception) {
                DebugLog.warnWithThrowable(TAG, "getLong：${key}", e)
            }
        }
        return defaultVal
    }

    /**
     * Null when disabled or when the key is absent; a line "key=" stores an empty string, which
     * the typed getters treat as missing.
     */
    fun getRawValue(key: String): String? = if (enabled) configValues[key] else null

    /**
     * Returns the live map rather than a snapshot, so a later reload changes what callers see.
     */
    val allValues: Map<String, String>
        get() = configValues


    /**
     * Ignores enabled, but when disabled the map is never filled, so this returns false.
     */
    fun hasKey(key: String): Boolean {
        return this.configValues.containsKey(key)
    }

    fun reload() {
        if (!enabled) return
        val filePath = filePath
        // A missing file returns before clear(), so earlier values survive and no further reload
        // is scheduled.
        if (!File(filePath).exists()) return
        configValues.clear()
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(FileReader(filePath))
            var line = reader.readLine()
            while (line != null) {
                val trimLine = line.trim()
                // Lines starting with # are skipped, as are lines with no '=' or a leading '='; "
                // a = b=c " gives key "a" and value "b=c".
                if (!trimLine.startsWith("#")) {
                    val idx = trimLine.indexOf("=")
                    if (idx > 0) {
                        val key = trimLine.substring(0, idx).trim()
                        if (idx < trimLine.length - 1) {
                            val value = trimLine.substring(idx + 1).trim()
                            configValues[key] = value
                        } else {
                            configValues[key] = ""
                        }
                    }
                }
                line = reader.readLine()
            }
        } catch (e: Exception) {
            // Entries parsed before the error stay in the map, and the checks below still run.
            DebugLog.fatalWithThrowable(TAG, "reload", e)
        } finally {
            try {
                reader?.close()
            } catch (e: Exception) {
            }
        }
        DebugLog.info(TAG, "load debug config from ${this.filePath}：${configValues}")
        // Setting configValid=false empties the map and also stops any rescheduling.
        if (!getBool("configValid", true)) {
            configValues.clear()
            return
        }

        val reloadSecond = getInt("reloadConfig", 0).toLong()
        if (reloadSecond > 0) {
            // For example, reloadConfig=30 runs reload() again 30 seconds later, and each run
            // schedules the next.
            Handler(Looper.getMainLooper()).postDelayed({ this.reload() }, reloadSecond * 1000)
        }
    }

    companion object {
        private val TAG = "DebugConfig"
        /**
         * Declared before instance so that it is already set when the instance's filePath and
         * reload() read it.
         */
        private val enabled = !ConfigManager.getConfigStore(FrameworkApplication.getContext()).isRelease
        /**
         * Created eagerly with the companion, so the file is read once on first use.
         */
        private val instance: DebugConfig = DebugConfig().apply { reload() }

        @JvmStatic
        @JvmName("getInstance")
        fun getInstance(): DebugConfig {
            return instance
        }

        /** The same instance, under the other name its callers use. */
        fun get(): DebugConfig = instance

        @JvmStatic
        fun isEnabled(): Boolean = enabled
    }
}
