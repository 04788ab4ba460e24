/*
 * Decides whether a publish-guide bubble may appear and records its display state in preferences.
 * Per-bubble flags are keyed by model id through buildJustCheckKey and buildShownKey, and the last
 * show time in milliseconds is stored under the just-check key plus "_time". Shown and checked
 * subject ids are kept through HomeBubbleManager. shouldShowBubble reads these records together
 * with the model's time window, title and frequency_d, and markBubbleShown updates them after
 * display. Exposure BI data is kept apart as one Gson JSON string that can be saved, read back or
 * reset.
 */
package com.velmefen.seeyou.community.ui.views

import com.google.gson.Gson
import com.velmefen.seeyou.community.ui.model.PublishGuideModel
import com.velmefen.seeyou.community.ui.model.SendGuideVisibleBubbleBiModel
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.storage.PreferenceHelper
import com.oblatia.framework.util.CalendarUtil
import com.oblatia.sdk.core.LogUtils
import com.oblatia.sdk.core.StringUtils

/**
 *
 * @ClassName PublishGuideBubbleHelper
 * @Description 发帖引导气泡帮助类
 */
object PublishGuideBubbleHelper {
    /**
     * 保存气泡气泡上次显示的时间
     */
    fun saveLastShowTime(id: Long, time: Long) {
        PreferenceHelper.saveLong(
            buildJustCheckKey(id) + "_time",
            AppContextHolder.getContext(),
            time
        )
    }

    /**
     * 获取气泡上次显示的时间
     * 0：之前从来没显示过
     * > 0: 上次显示的时间的毫秒值，记得除以1000才能用于和服务器返回的秒值比较
     */
    fun getLastShowTime(id: Long): Long {
        // Defaults to 0L when nothing is stored, which callers read as never shown.
        return PreferenceHelper.getLong(
            buildJustCheckKey(id) + "_time",
            AppContextHolder.getContext(),
            0L
        )
    }

    /**
     * 重置曝光的bi数据
     */
    fun resetExposureBi() {
        // Stores the JSON of a default-constructed model, so later reads return that empty model
        // rather than null.
        saveExposureBiModel(SendGuideVisibleBubbleBiModel())
    }

    /**
     * 保存曝光的bi数据
     */
    fun saveExposureBiModel(biModel: SendGuideVisibleBubbleBiModel) {
        PreferenceHelper.saveString(
            "publish_buddle_exposure_bubble_bi_json",
            Gson().toJson(biModel),
            AppContextHolder.getContext()
        )
    }

    /**
     * 获取曝光的bi数据
     */
    fun getExposureBiModel(): SendGuideVisibleBubbleBiModel? {
        var model: SendGuideVisibleBubbleBiModel? = null
        try {
            val json = PreferenceHelper.getString(
                "publish_buddle_exposure_bubble_bi_json",
                AppContextHolder.getContext()
            )
            // The result stays null when parsing throws, because the exception is caught and
            // printed, and Gson also returns null for a null or empty stored string.
            model = Gson().fromJson(json, SendGuideVisibleBubbleBiModel::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return model
    }

    /**
     * 判断气泡时间等是否符合
     */
    fun isAvailable(data: PublishGuideModel): Boolean {
        val nowSecond = System.currentTimeMillis() / 1000
        // Timestamps are seconds and both ends are inclusive. An operations bubble (local_type 0)
        // is available only from start_timestamp through end_timestamp, a local bubble (local_type
        // 1) is available at any time, and any other local_type is not available.
        return (nowSecond in data.start_timestamp..data.end_timestamp && data.local_type == 0)//运营配置的
                || (data.local_type == 1)//本地配置的
    }

    /**
     * 判断气泡是否需要显示
     */
    fun shouldShowBubble(model: PublishGuideModel?, mainLog: String): Boolean {
        if (model == null) {
            return false
        }
        val nowSecond = System.currentTimeMillis() / 1000
        val logBuilder = StringBuilder()
        logBuilder.append("guideModel.id=${model.id}").append(",")
        logBuilder.append("guideModel.frequency_c=${model.frequency_c}").append(",")
        logBuilder.append("guideModel.frequency_d=${model.frequency_d}").append(",")
        // Shared with the home bubble: once HomeBubbleManager has marked today, this condition
        // stays false until the next day.
        val todayNotShow = !HomeBubbleManager.isShownToday()
        logBuilder.append("todayNotShow=${todayNotShow}").append(",")
        val isInTime = nowSecond >= model.start_timestamp && nowSecond <= model.end_timestamp//是否在时间范围内
        logBuilder.append("isInTime=${isInTime}").append(",")
        val isTitleNotEmpty = StringUtils.isNotEmpty(model.title)
        logBuilder.append("isTitleNotEmpty=${isTitleNotEmpty}").append(",")
        var isSpaceDay = true
        // When frequency_d is 1, the interval test is skipped and isSpaceDay stays true, leaving
        // the once-a-day limit to todayNotShow.
        if (model.frequency_d != 1) {//如果间隔天数不是1天，则需要比较上次出现的时间
            val lastShowBubbleTime = getLastShowTime(model.id )//获取上次显示气泡的时间，单位毫秒
            logBuilder.append("lastShowBubbleTime=${lastShowBubbleTime}").append(",")
            // A stored time of 0 means the bubble was never shown, so the interval passes.
            if (lastShowBubbleTime != 0L) {//不为0才需要比较天数
                val currentTime = System.currentTimeMillis()
                //--------------- 核心判断逻辑 ---------------
                val betweenDay = CalendarUtil.daysBetween(lastShowBubbleTime, currentTime)//间隔天数
                logBuilder.append("betweenDay=${betweenDay}").append(",")
                logBuilder.append("lastShowBubbleTimeYmd=${CalendarUtil.formatYmd(lastShowBubbleTime)},currentTimeYmd=${CalendarUtil.formatYmd(currentTime)}").append(",")
                // Example: with frequency_d 3, a daysBetween result of 2 holds the bubble back,
                // and a result of 3 or more lets it pass.
                isSpaceDay = betweenDay >= model.frequency_d
                //------------------------------------------
            }
        }
        logBuilder.append("isSpaceDay=${isSpaceDay}").append(",")
        //总共4个条件满足才显示
        val finalEnableShow =
            todayNotShow && isInTime && isTitleNotEmpty && isSpaceDay
        logBuilder.append("finalEnableShow=${finalEnableShow}").append(",")

        // Logs every intermediate value with the caller's mainLog on one line, whatever the
        // result.
        LogUtils.s("log_community_qipao","isYunYingConfigIsNeedShow1,mainLog=${mainLog},logBuilder=${logBuilder}")
        return finalEnableShow
    }

    /**
     * 本地的气泡已经展示过
     */
    fun isGuideShown(model: PublishGuideModel?): Boolean {
        //如果model为null，或者local_type不为1，则判断是否展示过
        if (model == null || model.local_type != 1) {
            // A null model reads the flag stored for id 0.
            return PreferenceHelper.getBoolean(AppContextHolder.getContext(), buildJustCheckKey(model?.id?:0L), false)
        } else {
            //否则从check列表中判断
            return HomeBubbleManager.isCheckedSubject(model.id)
        }
    }

    /**
     * 标记气泡已经展示过
     */
    fun markBubbleShown(model: PublishGuideModel?) {
        //运营配置的气泡才保存展示记录
        if (model?.local_type == 0) {
            // For operations bubbles, the just-check flag that isGuideShown reads is set to false
            // and the shown-key flag is set to true.
            PreferenceHelper.saveBoolean(AppContextHolder.getContext(), buildJustCheckKey(model.id), false)
            LogUtils.s("log_community_qipao","删除运营弹窗的check的值====")
            PreferenceHelper.saveBoolean(AppContextHolder.getContext(), buildShownKey(model.id), true)
            LogUtils.s("log_community_qipao","保存运营气泡弹窗显示过了====")
        }
        // These steps run for every model type. A null model maps to subject id 0, which
        // addShownSubject ignores.
        HomeBubbleManager.addShownSubject(model?.subject_id ?: 0L)
        LogUtils.s("log_community_qipao","保存当前subjectId显示过了====${model?.subject_id ?: 0L}")
        HomeBubbleManager.removeCheckedSubject(model?.subject_id ?: 0L)
        LogUtils.s("log_community_qipao","删除check里存的subjectId====${model?.subject_id ?: 0L}")
    }

    /**
     * The same string with "_time" appended is the key for the last show time.
     */
    fun buildJustCheckKey(id: Long): String {
        return "key=publish_buddle_guide_is_show_just_check,id=$id"
    }

    fun buildShownKey(id: Long): String {
        return "key=publish_buddle_guide_is_show,id=$id"
    }
}
