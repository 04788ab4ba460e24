/*
 * Reads one key of an AB test, found by alias through AbTestCache, as a typed value plus an
 * isolate flag. getValue and isolate both call loadValue when nothing is held or when cache is
 * false, so without caching every read queries AbTestCache again. clearCache empties both fields,
 * which forces the next read to reload. Every public read and clearCache is synchronized on the
 * instance.
 */
package com.oblatia.yunqi.base.utils

import com.oblatia.app.common.cache.AbTestCache
import com.oblatia.framework.app.AppContextHolder
import kotlin.reflect.KClass

/**
 * Ab开关，获取单个的Key的开关
 */
open class AbTestSwitch<T : Any>(
    val alias: String,
    val key: String,
    private val type: KClass<T>,
    val defaultValue: T,
    private val cache: Boolean = false
) {
    /**
     * Null means not loaded yet; loadValue falls back to defaultValue, so after a load this is
     * never null.
     */
    private var value: T? = null

    private var isolateFlag: Boolean? = null

    val isolate: Boolean
        @Synchronized get() {
            if (!hasValue() || !cache) {
                loadValue()
            }
            return isolateFlag!!
        }

    private fun loadValue() {
        val abTest = AbTestCache.getAbTestAlias(AppContextHolder.getApplication(), alias)

        // A missing test or a type other than Boolean, Int, Long, Float or String yields
        // defaultValue.
        value =
            abTest?.run {
                when (type) {

                    Boolean::class -> getBoolean(key, defaultValue as? Boolean ?: false) as? T
                    Int::class -> getInt(key, defaultValue as? Int ?: 0) as? T
                    Long::class -> getLong(key, defaultValue as? Long ?: 0L) as? T
                    Float::class -> getFloat(key, defaultValue as? Float ?: 0f) as? T
                    String::class -> (getString(key) ?: defaultValue) as? T
                    else -> null
                }
            } ?: defaultValue

        // True only for experiment status 1 or 3; a missing test gives false.
        isolateFlag = abTest?.run {
            abTestExpStatus == 1 || abTestExpStatus == 3
        } ?: false


        AppLogger.debug("HomeSwitch_AbInfo", "$fullKey load: value=$value isolate=$isolateFlag")
    }

    @Synchronized
    fun clearCache() {
        value = null
        isolateFlag = null
    }

    @Synchronized
    fun hasValue(): Boolean {
        return value != null
    }

    @Synchronized
    fun getValue(): T {
        if (!hasValue() || !cache) {
            loadValue()
        }
        return value!!
    }

    /**
     * For example, alias "home" and key "tab" give "home--tab".
     */
    val fullKey: String
        get() = "$alias--$key"
}
