/*
 * Keeps home-bubble state in preferences: the formatted day the bubble was last shown, a
 * comma-separated list of subject ids already shown, and a separate comma-separated list of
 * checked subject ids. Readers split a stored list on commas into an ArrayList of strings. Writers
 * either append ",id" to the raw string or rejoin the list, so both lists share one format and an
 * empty value means no ids. Every call reads or writes preferences through the application context
 * from AppContextHolder.
 */
package com.velmefen.seeyou.community.ui.views

import com.velmefen.seeyou.community.ui.util.TextFormatUtils
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.storage.PreferenceHelper
import com.oblatia.framework.util.CalendarUtil

/**
 *
 * @ClassName HomeBubbleManager
 */
object HomeBubbleManager {
    /**
     * Holds a day string from CalendarUtil.formatYmd and is compared as a string, so only the
     * calendar day counts, not the time.
     */
    const val KEY_SHOW_DAY = "home_bubble_show_day"
    const val KEY_SUBJECT_IDS = "home_bubble_show_subject_ids"
    const val KEY_CHECK_SUBJECT_ID = "check_home_bubble_show_subject_id"

    @JvmStatic
    fun isShownToday(): Boolean {
        // True only when the stored string equals today's formatted day, so a mark written on any
        // earlier day reads as not shown.
        return CalendarUtil.formatYmd(System.currentTimeMillis()) == getShowDay()
    }

    @JvmStatic
    fun markShownToday() {
        PreferenceHelper.saveString(
            KEY_SHOW_DAY,
            CalendarUtil.formatYmd(System.currentTimeMillis()),
            AppContextHolder.getContext()
        )
    }

    @JvmStatic
    fun resetShowDay() {
        // Overwrites the stored day with "0", so the comparison in isShownToday no longer matches
        // today and the bubble may show again on the same day.
        PreferenceHelper.saveString(
            KEY_SHOW_DAY,
            "0",
            AppContextHolder.getContext()
        )
    }

    @JvmStatic
    fun addShownSubject(subjectId: Long) {
        // Zero and negative ids are dropped, so the 0 that PublishGuideBubbleHelper passes for a
        // null model never enters the list.
        if (subjectId <= 0L) {
            return
        }
        val shownSubjectIdsStr: String = getShownSubjectIdsRaw()
        // A stored value of exactly this one id means it is already present; this covers the
        // single-id case that the comma test below skips.
        if (shownSubjectIdsStr == subjectId.toString()) {
            return
        }
        if (TextFormatUtils.isNullOrEmpty(shownSubjectIdsStr)) {
            PreferenceHelper.saveString(
                KEY_SUBJECT_IDS,
                subjectId.toString(),
                AppContextHolder.getContext()
            )
        } else {
            // Duplicates are checked against the parsed list, so only whole ids match: with
            // "112,5" stored, adding 12 still appends and gives "112,5,12". With one different id
            // stored, such as "7", adding 9 appends and gives "7,9".
            if (shownSubjectIdsStr.contains(",") && getShownSubjectIds().contains(subjectId.toString()))
                return
            else PreferenceHelper.saveString(
                KEY_SUBJECT_IDS,
                "$shownSubjectIdsStr,$subjectId",
                AppContextHolder.getContext()
            )
        }
    }

    @JvmStatic
    fun isShownSubject(subjectId: Long): Boolean {
        // Matches whole list elements, not substrings, so 12 counts as not shown when only "112"
        // is stored.
        return getShownSubjectIds().contains(subjectId.toString())
    }

    @JvmStatic
    fun isCheckedSubject(subjectId: Long): Boolean {
        return getCheckedSubjectIds().contains(subjectId.toString())
    }

    @JvmStatic
    fun getCheckedSubjectIds(): ArrayList<String> {
        var ids = ArrayList<String>()
        val checkedSubjectIdsStr: String? = PreferenceHelper.getString(
            KEY_CHECK_SUBJECT_ID,
            AppContextHolder.getContext()
        )
        if (TextFormatUtils.isNullOrEmpty(checkedSubjectIdsStr)) {
            return ids
        }
        // A value such as "5,9" becomes ["5","9"], and a value with no comma, such as "5", becomes
        // a one-element list.
        if (checkedSubjectIdsStr!!.contains(",")) {
            val idsArr = checkedSubjectIdsStr.split(",")
            if (idsArr.isNotEmpty()) {
                ids.addAll(idsArr)
            }
        } else {
            ids.add(checkedSubjectIdsStr)
        }
        return ids
    }

    /**
     * 移除已选中的选项
     * @param subjectId
     */
    @JvmStatic
    fun removeCheckedSubject(subjectId: Long) {

        // Works on a freshly parsed list and removes only the first matching entry. The rest is
        // rejoined and saved, and nothing is written when the id is absent.
        val list: MutableList<String> = getCheckedSubjectIds()
        if (list.contains(subjectId.toString())) {
            list.remove(subjectId.toString())
            PreferenceHelper.saveString(
                KEY_CHECK_SUBJECT_ID,
                joinIds(list),
                AppContextHolder.getContext()
            )
        }
    }

    /**
     * 添加已选中的选项
     * @param subjectId
     */
    @JvmStatic
    fun addCheckedSubject(subjectId: Long) {
        val oldIdStr = PreferenceHelper.getString(
            KEY_CHECK_SUBJECT_ID,
            AppContextHolder.getContext()
        )
        // Same append-or-skip steps as addShownSubject, but without the positive-id guard, so 0 or
        // negative ids can be stored here.
        if (oldIdStr == subjectId.toString()) {
            return
        }
        if (TextFormatUtils.isNullOrEmpty(oldIdStr)) {
            PreferenceHelper.saveString(
                KEY_CHECK_SUBJECT_ID,
                subjectId.toString(),
                AppContextHolder.getContext()
            )
        } else {
            if (oldIdStr!!.contains(",") && getCheckedSubjectIds().contains(subjectId.toString()))
                return
            else PreferenceHelper.saveString(
                KEY_CHECK_SUBJECT_ID,
                "$oldIdStr,$subjectId",
                AppContextHolder.getContext()
            )
        }
    }

    private fun joinIds(ids: List<String>): String {
        val sb = StringBuilder()
        // Puts commas only between entries: ["3","7"] gives "3,7", and an empty list gives "".
        for (i in ids.indices) {
            sb.append(ids.get(i))
            if (i < ids.size - 1) {
                sb.append(",")
            }
        }
        return sb.toString()
    }

    private fun getShownSubjectIdsRaw(): String {
        return PreferenceHelper.getString(
            KEY_SUBJECT_IDS,
            AppContextHolder.getContext()
        )
    }

    @JvmStatic
    private fun getShowDay(): String {
        return PreferenceHelper.getString(
            KEY_SHOW_DAY,
            AppContextHolder.getContext()
        )
    }

    @JvmStatic
    fun getShownSubjectIds(): ArrayList<String> {
        var ids = ArrayList<String>()
        val shownSubjectIdsStr: String = getShownSubjectIdsRaw()
        if (TextFormatUtils.isNullOrEmpty(shownSubjectIdsStr)) {
            return ids
        }
        if (shownSubjectIdsStr.contains(",")) {
            val idsArr = shownSubjectIdsStr.split(",")
            if (idsArr.isNotEmpty()) {
                ids.addAll(idsArr)
            }
        } else {
            ids.add(shownSubjectIdsStr)
        }
        return ids
    }

}
