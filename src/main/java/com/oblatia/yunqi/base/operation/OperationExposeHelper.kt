/*
 * Limits how many distinct days an operation item may be shown. It keeps a JSON set of day keys
 * under exposeKey in a key-value store named from fileName. isExposable is computed once from the
 * stored days at construction. recordExpose adds today's key to the stored set.
 */
package com.oblatia.yunqi.base.operation

import androidx.annotation.Keep

import com.google.gson.Gson
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.utils.store.SharedKvStore
import com.oblatia.yunqi.base.utils.AppLogger

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class OperationExposeHelper(
    private val exposeMaxDays: Int,
    private val fileName: String,
    private val exposeKey: String
) {
    /**
     * Serialized with Gson. days holds "yyyyMMdd" strings, and as a set it counts each day only
     * once.
     */
    @Keep
    private class Expose(
        var days: MutableSet<String>? = null
    )

    private val storeName = "operation_${fileName}"
    private val store: SharedKvStore by lazy {
        SharedKvStore.open(AppContextHolder.getContext(), storeName)
    }

    /**
     * A missing or empty entry, or JSON that fails to parse, yields null, which counts as zero
     * exposed days.
     */
    private fun readExpose(): Expose? {
        val exposeCache = store.getString(exposeKey, "")
        val expose = if (exposeCache.isNullOrEmpty()) {
            null
        } else {
            try {
                Gson().fromJson(exposeCache, Expose::class.java)
            } catch (e: Throwable) {
                AppLogger.error("OperationExposeHelper", "getExposeCache", e)
                null
            }
        }
        return expose
    }

    private fun getTodayKey(): String {
        val format = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
        return format.format(Date())
    }

    /**
     * Evaluated only at construction and not refreshed by recordExpose. A maximum of 0 or less is
     * never exposable. For example, with a maximum of 3 and three stored days, it is true only if
     * today is one of them.
     */
    var isExposable: Boolean = if (exposeMaxDays > 0) {
        val expose = readExpose()
        val exposedDays = expose?.days?.size ?: 0
        AppLogger.debug("OperationExposeHelper", "canExpose: exposeMaxDays=$exposeMaxDays, exposedDays=${expose?.days}")
        if (exposedDays < exposeMaxDays) true else expose!!.days!!.contains(getTodayKey())
    } else false

    /**
     * Recording twice on the same day leaves the set size unchanged. A failed write is logged and
     * dropped.
     */
    fun recordExpose() {
        val expose = readExpose()?: Expose()
        if (expose.days == null) expose.days = mutableSetOf()
        expose.days!!.add(getTodayKey())
        try {
            store.putString(exposeKey, Gson().toJson(expose))
        } catch (e: Throwable) {
            AppLogger.error("OperationExposeHelper", "handleExpose", e)
        }
    }
}
