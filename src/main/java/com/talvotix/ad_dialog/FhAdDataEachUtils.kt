/*
 * Picks one daily-limited popup at a time from a list, rotating from the entry after the one last
 * shown, and records each display. showEach resets the in-memory shown flags on a new day,
 * registers the list's entries, then walks forward with wrap-around until canShow passes. After
 * displaying the returned item, callers must call dialogShowed so the next pick and the frequency
 * limits see it. The last-shown record and the per-user, per-ad counts live in shared preferences,
 * while the shown flags exist only in process memory.
 */
package com.talvotix.ad_dialog

import androidx.annotation.Keep
import com.alibaba.fastjson.JSON
import com.talvotix.ad_dialog.model.AdDialogModelInterface
import com.talvotix.presf.FhSharePreEx
import com.talvotix.utils.Session
import com.oblatia.framework.util.CalendarUtil
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 每日限制弹窗封装 - 逐个显示
 * 注意id类型需与相关id类型一致
 */
class FhAdDataEachUtils private constructor() {

    companion object {

        /**
         * 保存上次已显示广告数据
         */
        private const val SHARE_KEY_LAST_SHOW_AD = "SHARE_KEY_LAST_SHOW_AD_NEW"

        /**
         * 保存上次展示广告次数
         */
        private const val SHARE_KEY_SHOW_COUNT = "SHARE_KEY_SHOW_COUNT_NEW"

        /**
         * 该map用于保存是否显示过
         */
        private val isShowedMap = mutableMapOf<String, Boolean>()

        /**
         * This is the day the in-memory flags belong to. It is set when the companion loads and
         * moved forward by showEach when the calendar day changes.
         */
        private var todayDate = System.currentTimeMillis()

        val instance: FhAdDataEachUtils by lazy { FhAdDataEachUtils() }

    }

    /**
     * 上次已显示广告次数Data
     */
    @Keep
    class FhAdDataCount {

        /**
         * 上次展示广告日期
         */
        var date = 0L

        /**
         * 上次展示广告当日次数
         */
        var dayCount = 0

        /**
         * 上次展示广告id
         */
        var id: String? = null

        /**
         * 上次展示广告总次数
         */
        var total = 0

    }

    /**
     * 判断是否能显示
     * @param adData
     * @return true 可以显示
     *         false 超出限制不显示
     */
    private fun canShow(adData: AdDialogModelInterface?): Boolean {
        // An ad flagged shown in memory is refused; otherwise its stored count and
        // push_frequency_type decide. Example for type 1 with total_frequency 5 and
        // daily_frequency 2: a record of total 3 and dayCount 2 dated today gives false, and the
        // same record dated yesterday gives true.
        return when {
            isShowed(adData) -> false
            else -> {
                // A null ad, or one with no readable stored record, may be shown.
                val lastCount = getAdCount(adData) ?: return true
                when (adData?.push_frequency_type) {
                    // 每天显示
                    0 -> true
                    // 显示n次后不再显示
                    1 -> {
                        lastCount.total < adData.total_frequency
                                && (!CalendarUtil.isSameDay(System.currentTimeMillis(), lastCount.date)
                                || lastCount.dayCount < adData.daily_frequency)

                    }
                    // 每天显示，超过次数不再显示
                    2 -> {
                        // 判断下日期，如果日期不是同一天，就不限制
                        !CalendarUtil.isSameDay(System.currentTimeMillis(), lastCount.date)
                                || lastCount.dayCount < adData.daily_frequency
                    }
                    // 不再显示，只显示总次数
                    3 -> lastCount.total < adData.total_frequency
                    else -> return true
                }
            }
        }

    }

    /**
     * 检查并初始化当前展示map数据
     * @param popAdDtos 待展示数据
     * @return true 全部已展示
     *         false 仍有未展示
     */
    private fun checkAndInitIsShowedMap(popAdDtos: List<AdDialogModelInterface?>): Boolean {
        // This adds a false flag for each new non-null entry and keeps existing flags. The result
        // checks every key in the map, which can include keys from earlier lists or other users.
        popAdDtos.forEach {
            if (it == null) {
                return@forEach
            }
            val mapKey = isShowedMapKey(it)
            if (!isShowedMap.containsKey(mapKey)) {
                isShowedMap[mapKey] = false
            }
        }
        return isShowedMap.values.all { it }
    }

    private fun clearAdCount(adData: AdDialogModelInterface?) {
        adData?.let {
            FhSharePreEx.instance.sp.putString(getAdSaveCountKey(adData), "")
        }
    }

    /**
     * 删除上次已展示广告记录
     */
    private fun clearLastShowAd() {
        FhSharePreEx.instance.sp.putString(SHARE_KEY_LAST_SHOW_AD, "")
    }

    /**
     * 还原已展示map为准备未展示
     */
    private fun clearShowedMap() {
        try {
            isShowedMap.keys.forEach {
                isShowedMap[it] = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun formatDate(date: Date): String? {
        return SimpleDateFormat("yyyy-MM-dd").format(date)
    }

    private fun getAdCount(adData: AdDialogModelInterface?): FhAdDataCount? {
        adData ?: return null
        // A parse failure is logged and the record cleared, so corrupt data reads as no history.
        try {
            return JSON.parseObject(FhSharePreEx.instance.sp.getString(getAdSaveCountKey(adData), ""), FhAdDataCount::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        clearAdCount(adData)
        return null
    }

    private fun getAdSaveCountKey(adData: AdDialogModelInterface): String {
        // Counts are kept per session user and per ad id.
        return "SHARE_KEY_SHOW_COUNT_NEW_${Session.getInstance().userId}_${adData.id}"
    }

    /**
     * 获取上次已显示广告数据
     * @return null 上次已显示广告日期不是当前日期，并清除
     *         data 上次已显示广告data
     */
    private fun getLastShowAd(): AdDialogModelInterface? {
        // A record with an older or missing dateStr, or one that fails to parse, is cleared, so
        // rotation restarts from the first entry each day.
        val dataJson = FhSharePreEx.instance.sp.getString(SHARE_KEY_LAST_SHOW_AD, "") ?: return null
        try {
            val lastShowAd = JSON.parseObject(dataJson, AdDialogModelInterface::class.java)
            return if (isSameDate(lastShowAd?.dateStr)) {
                lastShowAd
            } else {
                clearLastShowAd()
                null
            }
        } catch (e: Exception) {
            clearLastShowAd()
        }
        return null
    }

    private fun isSameDate(lastDate: String?): Boolean {
        return lastDate == formatDate(Date())
    }

    private fun isShowed(adData: AdDialogModelInterface?): Boolean {
        adData ?: return false
        val mapKey = isShowedMapKey(adData)
        return isShowedMap.get(mapKey) ?: false
    }

    private fun isShowedMapKey(adData: AdDialogModelInterface): String {
        // This key is shared by checkAndInitIsShowedMap, isShowed and saveShowMap.
        return "${Session.getInstance().userId}_${adData.id}"
    }

    /**
     * 保存当前展示广告次数
     * @param adData 广告data
     */
    private fun saveAdCount(adData: AdDialogModelInterface?) {
        try {
            adData ?: return
            var count = getAdCount(adData)
            if (count == null) {
                count = FhAdDataCount()
                count.id = adData.id.toString()
            }
            // A record from an earlier day has its daily count reset first. Example: one dated
            // yesterday with dayCount 3 and total 7 becomes dayCount 1, total 8. A new record has
            // date 0, so it ends at dayCount 1, total 1.
            if (!CalendarUtil.isSameDay(System.currentTimeMillis(), count.date)) {
                count.dayCount = 0
            }
            count.date = System.currentTimeMillis()
            count.dayCount++
            count.total++
            FhSharePreEx.instance.sp.putString(getAdSaveCountKey(adData), JSON.toJSONString(count))
        } catch (e: Exception) {
            e.printStackTrace()
            clearAdCount(adData)
        }
    }

    /**
     * 保存上次已显示广告数据
     * @param adData data
     */
    private fun saveLastShowAd(adData: AdDialogModelInterface?) {
        try {
            adData ?: return
            // The date stamp lets getLastShowAd accept this record only on the same calendar day.
            adData.dateStr = formatDate(Date())
            FhSharePreEx.instance.sp.putString(SHARE_KEY_LAST_SHOW_AD, JSON.toJSONString(adData))
        } catch (e: Exception) {
            e.printStackTrace()
            clearLastShowAd()
        }
    }

    private fun saveShowMap(adData: AdDialogModelInterface?) {
        if (adData == null) {
            return
        }
        // The flag lasts until showEach sees a new day or the process ends.
        isShowedMap[isShowedMapKey(adData)] = true
    }

    /**
     * 弹窗展示后需调用该方法
     */
    fun dialogShowed(adData: AdDialogModelInterface?) {
        // The last-shown record sets where the next rotation starts, the count drives the
        // frequency limits, and the flag keeps the ad from returning the same day.
        saveLastShowAd(adData)
        saveAdCount(adData)
        saveShowMap(adData)
    }

    /**
     * 逐个展示，并检查logic
     */
    fun showEach(popAdDtos: List<AdDialogModelInterface?>?): AdDialogModelInterface? {
        try {
            if (popAdDtos == null || popAdDtos.isEmpty()) {
                return null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
        try {
            try {
                // On a new day all flags go back to false; errors here are only logged so
                // selection continues.
                if (!CalendarUtil.isSameDay(todayDate, System.currentTimeMillis())) {
                    clearShowedMap()
                    todayDate = System.currentTimeMillis()
                }
            } catch (e1: Exception) {
                e1.printStackTrace()
            }
            // Nothing is left when every flag in the map is true.
            if (checkAndInitIsShowedMap(popAdDtos)) {
                return null
            }
            val lastShowAd = getLastShowAd()
            // Selection starts after today's last shown ad. With three entries, a last index of 1
            // starts at 2, a last index of 2 gives 3, which wraps to 0, and an id not found gives
            // -1 + 1 = 0.
            var index = if (lastShowAd == null) {
                0
            } else {
                (popAdDtos.indexOfFirst { it?.id == lastShowAd.id } + 1).let { if (it >= popAdDtos.size) 0 else it }
            }
            // The copy tracks unvisited entries, so the loop stops once each non-null entry has
            // been tried.
            val nowList = mutableListOf<AdDialogModelInterface?>()
            nowList.addAll(popAdDtos)
            do {
                val adData = popAdDtos.getOrNull(index)
                // canShow accepts null, so reaching a null entry ends the search with null.
                if (canShow(adData)) {
                    return adData
                } else {
                    // Rejected entries are flagged shown, so later calls skip them until the day
                    // changes.
                    saveShowMap(adData)
                }
                // The index always wraps below the list size, so the bound of 100 only ends the
                // loop for lists longer than 100 entries.
                index++
                if (index >= popAdDtos.size) {
                    index = 0
                }
                if (adData != null) {
                    nowList.remove(adData)
                }
            } while (nowList.isNotEmpty() && index < 100)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

}
