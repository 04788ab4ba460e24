package com.quasalia.ui.home.controller

import androidx.annotation.Keep
import com.alibaba.fastjson.JSON
import com.quasalia.entity.AdData
import com.quasalia.manager.AppStateManager
import com.quasalia.ui.home.account.AdHolder
import com.talvotix.presf.FhSharePreEx
import com.talvotix.utils.Session
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.util.CalendarUtil
import org.greenrobot.eventbus.EventBus

class FhAdDataEachUtils private constructor() {

    /**
     * An ad already marked shown in this process is never offered again, whatever its stored
     * counts say. An ad with no readable count record may always be shown.
     */
    private fun canShowAd(data: AdData?): Boolean {
        if (isShown(data)) {
            return false
        }

        if (data == null) {
            return true
        }

        val count = getShowCount(data) ?: return true

        // Type 1 needs both the total cap and the dayCount cap, type 2 only the dayCount cap, and
        // type 3 only the total cap. The dayCount cap is skipped when r.H is false for the stored
        // date. For example, total 5 with totalFrequency 5 blocks types 1 and 3.
        return when (data.frequencyType) {
            0 -> true

            1 -> {
                count.total < data.totalFrequency &&
                    (!CalendarUtil.isSameDay(System.currentTimeMillis(), count.date) || count.dayCount < data.dailyFrequency)
            }

            2 -> !CalendarUtil.isSameDay(System.currentTimeMillis(), count.date) || count.dayCount < data.dailyFrequency
            3 -> count.total < data.totalFrequency
            else -> true
        }
    }

    private fun areAllAdsShown(adList: ArrayList<AdData?>): Boolean {
        adList.filterNotNull().forEach { ad ->
            val key = buildShownKey(ad)
            if (!shownAdsMap.containsKey(key)) {
                shownAdsMap[key] = false
            }
        }

        // This checks every entry in the shared map, not only this list's ads, so ads from earlier
        // calls count too.
        return shownAdsMap.values.all { it }
    }

    @Keep
    class FhAdDataCount {
        var date: Long = 0
        var dayCount: Int = 0
        var id: String? = null
        var total: Int = 0
    }

    fun showNextAd(adList: ArrayList<AdData?>?) {
        try {
            val targetList = adList ?: return
            if (targetList.isNullOrEmpty()) {
                return
            }

            if (areAllAdsShown(targetList)) {
                return
            }

            var nextIndex = 0

            val lastAd = getLastShowAd()

            if (lastAd != null) {
                // If the last ad is not in this list, the index is -1 and the search starts at 0.
                // If it was the last item, the search wraps: in a 3-item list, index 2 leads to 0.
                val lastListIndex = targetList.indexOfFirst { it?.id == lastAd.id }
                nextIndex = lastListIndex + 1

                if (nextIndex >= targetList.size) {
                    nextIndex = 0
                }
            }

            var nextAd: AdData? = null

            val tempList = ArrayList<AdData?>()
            tempList.addAll(targetList)

            // Starting after the last shown ad, take the first one that may still be shown
            do {
                val adItem = targetList.getOrNull(nextIndex)

                if (canShowAd(adItem)) {
                    nextAd = adItem
                    break
                } else {
                    // A rejected ad is marked shown so later calls skip it without re-reading its
                    // counts.
                    markShown(adItem)
                    nextIndex++
                    if (nextIndex >= targetList.size) {
                        nextIndex = 0
                    }

                    adItem?.let {
                        // Each rejected ad leaves the copy once, so the loop stops after every ad
                        // has been tried.
                        tempList.remove(adItem)
                    }
                }
            } while (tempList.size != 0 && nextIndex < 100)

            if (!nextAd?.imgUrl.isNullOrEmpty()) {
                AppStateManager.getInstance().onAdShown(AppContextHolder.getContext())
                EventBus.getDefault().post(AdHolder(nextAd))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun clearShowCount(data: AdData?) {
        data?.let {
            FhSharePreEx.instance.sp.putString(buildCountKey(it), "")
        }
    }

    private fun getShowCount(data: AdData?): FhAdDataCount? {
        return data?.let {
            try {
                JSON.parseObject(FhSharePreEx.instance.sp.getString(buildCountKey(it), ""), FhAdDataCount::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                // A stored record that cannot be parsed is dropped, and the ad is treated as
                // having no count.
                clearShowCount(data)
                null
            }
        }
    }

    private fun markShown(data: AdData?) {
        data?.let {
            val key = buildShownKey(it)
            shownAdsMap[key] = true
        }
    }

    /**
     * 记录广告已展示
     */
    fun recordShow(data: AdData?) {
        // The last ad is saved first so the next call resumes right after it.
        saveLastShowAd(data)
        increaseShowCount(data)
        markShown(data)
    }

    private fun getLastShowAd(): AdData? {
        val json =
            FhSharePreEx.instance.sp.getString(LAST_SHOW_AD_KEY, "") ?: return null

        try {
            return JSON.parseObject(json, AdData::class.java)
        } catch (e: Exception) {
            clearLastShowAd()
            return null
        }
    }

    private fun clearLastShowAd() {
        FhSharePreEx.instance.sp.putString(LAST_SHOW_AD_KEY, "")
    }

    private fun saveLastShowAd(data: AdData?) {
        data?.let {
            try {
                FhSharePreEx.instance.sp.putString(LAST_SHOW_AD_KEY, JSON.toJSONString(data))
            } catch (e: Exception) {
                e.printStackTrace()
                clearLastShowAd()
            }
        }
    }

    private fun increaseShowCount(data: AdData?) {
        data?.let {
            try {
                val countData = getShowCount(data) ?: FhAdDataCount().also { it.id = data.id.toString() }

                // With total 4 and dayCount 2, this call leaves total 5 and dayCount 3, or
                // dayCount 1 after a reset.
                if (!CalendarUtil.isSameDay(System.currentTimeMillis(), countData.date)) {
                    countData.dayCount = 0
                }

                countData.date = System.currentTimeMillis()
                countData.dayCount += 1
                countData.total += 1

                FhSharePreEx.instance.sp.putString(buildCountKey(data), JSON.toJSONString(countData))
            } catch (e: Exception) {
                e.printStackTrace()
                clearShowCount(data)
            }
        }
    }

    private fun isShown(data: AdData?): Boolean {
        return data?.let {
            val key = buildShownKey(data)
            shownAdsMap[key] ?: false
        } ?: false
    }

    private fun buildShownKey(data: AdData): String = "${Session.getInstance().userId}_${data.id}"

    private fun buildCountKey(data: AdData): String = "${SHOW_COUNT_KEY}_${Session.getInstance().userId}_${data.id}"

    companion object {
        private const val SHOW_COUNT_KEY = "SHARE_KEY_SHOW_COUNT"
        private const val LAST_SHOW_AD_KEY = "SHARE_KEY_LAST_SHOW_AD"

        /**
         * This map lives only in memory, while the counts are kept in preferences. Keys carry the
         * user id.
         */
        private val shownAdsMap = LinkedHashMap<String, Boolean>()

        val instance: FhAdDataEachUtils by lazy { FhAdDataEachUtils() }
    }
}
