/*
 * Maps a report type to a config page key and returns that page's list of reference strings. Lists
 * come from the config center's JSON "configs" array and are kept in an in-memory cache for the
 * life of the process.
 */
package com.oblatia.yunqi.base.utils

import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.ui.configcenter.ConfigCenterSDK
import com.oblatia.sdk.core.LogUtils

object ReferencesModelUtil {
    /**
     * This cache is filled lazily and never cleared; getCache exposes the same map as a read-only
     * view.
     */
    private val cache = mutableMapOf<String, List<String>>()

    fun getCache(): Map<String, List<String>> {
        return cache
    }

    fun getReferencesModel(type: ReferencesType): List<String>? {
        val page = when (type) {
            ReferencesType.MOTHER_WEEK_CHANGE -> "pregnancy_week_change"
            ReferencesType.BABY_WEEK_CHANGE -> "baby_week_change"
            ReferencesType.DAILY_REPORT -> "mens_today_report"
            ReferencesType.HAOAYUN_REPORT -> "pregnancy_today_report"
            ReferencesType.CHHH_REPORT -> "parenting_today_report"
        }
        try {
            // A hit returns without touching the config center. A page missing from the config is
            // not cached, so every call for it reloads the JSON.
            if (page in cache) {
                val data = cache[page]
                LogUtils.i(
                    "getReferencesModel",
                    "type: $type, has cache: $data"
                )
                return data
            }
            val json = ConfigCenterSDK.getInstance()?.getJsonObject(
                AppContextHolder.getContext(),
                "womens_health2",
                "references_module_config"
            )
            val configs = json?.getJSONArray("configs")
            val length = configs?.length() ?: 0
            if (configs != null && length > 0) {
                for (i in 0 until length) {
                    val itemPage = configs.getJSONObject(i).getString("page")
                    // Pages already cached keep their first value. A text of "a|b|c" is stored as
                    // the list a, b, c, and entries with a blank page or text are skipped.
                    if (itemPage !in cache) {
                        val text = configs.getJSONObject(i).getString("text")
                        if (!itemPage.isNullOrBlank() && !text.isNullOrBlank()) {
                            cache[itemPage] = text.split("|")
                        }
                    }
                }
            }
            val data = if (page in cache) cache[page] else null
            LogUtils.i(
                "getReferencesModel",
                "type: $type, get data: $data"
            )
            return data
        } catch (e: Exception) {
            LogUtils.i(
                "getReferencesModel",
                "type: $type, error: ${e.message}"
            )
        }
        return null
    }

    enum class ReferencesType {
        MOTHER_WEEK_CHANGE,//孕育周报
        BABY_WEEK_CHANGE,//宝宝周报
        DAILY_REPORT,//经期-今日日报
        HAOAYUN_REPORT,//好孕-今日日报
        CHHH_REPORT //育儿-今日日报
    }
}
