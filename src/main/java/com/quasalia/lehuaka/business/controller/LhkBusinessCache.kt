/*
 * Stores a cached mall-list string and its version in a key-value store that is created on first
 * use, and turns mall-list JSON into Mall objects. Callers read and write the two keys through
 * getPreferences, which builds the store at most once. parseMallList decodes JSON into
 * MallListInfo and maps each entry with toMall.
 */
package com.quasalia.lehuaka.business.controller

import android.content.SharedPreferences
import com.talvotix.entity.Mall
import com.syrora.entity.MallEntity
import com.syrora.entity.MallListInfo
import com.library.util.JsonUtil
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.storage.MmkvStore

object LhkBusinessCache {
    private const val preferencesName = "lhk_business_preferences"
    const val versionKey = "lhk_business_version"
    const val dataKey = "lhk_business_data"
    private var sharedPreferences: MmkvStore? = null

    private fun getPreferences(): MmkvStore? {
        try {
            // Double-checked creation: the outer check avoids locking once the store exists, and
            // the inner check keeps two threads that both saw null from each building a store.
            if (sharedPreferences == null) {
                synchronized(SharedPreferences::class.java) {
                    if (sharedPreferences == null) {
                        sharedPreferences = MmkvStore(AppContextHolder.getContext(), preferencesName, false)
                    }
                }
            }
        } catch (e: Exception) {
            // If building the store throws, the field stays null, so every getter returns null and
            // every setter does nothing.
            e.printStackTrace()
        }
        return sharedPreferences
    }

    fun getCachedData(): String? {
        return getPreferences()?.getString3(dataKey, "")
    }

    fun getVersion(): String {
        // With no store, the safe call yields null and toString turns it into the text "null", not
        // an empty string.
        return getPreferences()?.getString3(versionKey, "").toString()
    }

    fun setCachedData(cachedData: String?) {
        getPreferences()?.putString3(dataKey, cachedData)
    }

    fun setVersion(version: String?) {
        getPreferences()?.putString3(versionKey, version)
    }

    fun toMall(mallEntity: MallEntity?): Mall? {
        if (mallEntity == null) {
            return null
        }
        val mall = Mall()
        mall.id = mallEntity.mallId
        mall.appIcon = mallEntity.logoUrl
        mall.businessName = mallEntity.mallName
        mall.roughlyFh = "" + mallEntity.fhRate
        // Concatenating onto an empty string turns fhRate into its text form, whatever its type.
        mall.planDetailUrl = mallEntity.jumpUrl
        mall.fh_desc = mallEntity.fh_desc
        return mall
    }

    /**
     * 解析mall列表
     */
    fun parseMallList(listStr: String?): ArrayList<Mall>? {
        // Null or empty input gives null rather than an empty list, so callers can tell no data
        // apart from zero malls.
        if (listStr.isNullOrEmpty()) {
            return null
        }
        try {
            val mallListInfo = JsonUtil.fromJson(listStr, MallListInfo::class.java)
            val mallList: ArrayList<Mall> = arrayListOf()
            // Entities that toMall maps to null are dropped. If data or dataList is missing, the
            // empty list is still returned.
            mallListInfo?.data?.dataList?.mapNotNull { entity -> toMall(entity) }?.forEach { entity -> mallList.add(entity) }
            return mallList
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
