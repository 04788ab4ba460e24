/*
 * Measures app launch as a chain of wall-clock intervals and reports each one as an APM event.
 * Every timestamp comes from SystemClock.elapsedRealtime in milliseconds. Each mark or report
 * method stores "now" and subtracts a field set by the earlier stage, so calls must follow launch
 * order: application start, cold-start end, ad start, focus, ad back, first page, then other
 * logic. The cold-start and ad-start events are held in fields and sent together by
 * reportMainActivityFocus. Later stages are sent at once through a lazily created
 * LauncherEventReporter. The record*Step methods append named sub-step deltas under a log key, and
 * buildEvent attaches that trail to the event of the same key.
 */
package com.oblatia.framework.ui.launcher

import android.os.SystemClock
import com.oblatia.common.new_apm.db.ApmBean
import com.oblatia.common.new_apm.worker.ApmTempStore
import com.oblatia.framework.app.FrameworkDocker
import com.oblatia.sdk.common.task.TaskManager
import com.oblatia.sdk.common.taskold.TaskPoolManager
import com.oblatia.sdk.core.DeviceUtils
import com.oblatia.sdk.core.LogUtils
import com.oblatia.sdk.core.StringUtils
import org.json.JSONObject

/**
 * One instance holds all launch state in plain mutable fields, and a zero field means that stage
 * has not run yet. If a start field is still zero, the interval becomes the whole uptime, which
 * the 4000 ms limit normally rejects.
 */
class LauncherCostManager {
    /** App启动时间  */
    private var appStartTime = 0L

    /** App结束时间  */
    private var appEndTime = 0L

    /** 广告启动时间  */
    private var mainActivityAdStartTime = 0L

    /** mainActivity 获取到焦点时间  */
    private var mainActivityFocusTime = 0L

    /** 广告结束时间  */
    private var mainActivityAdBackTime = 0L

    /**
     * Set by onMainActivityAdBack and used as the start of the step4 interval.
     */
    private var loadFirstPageStartTime = 0L

    /**
     * Set by reportFirstPageLoad even when step4 is rejected; reportOtherLogicStart measures from
     * it.
     */
    private var loadFirstPageEndTime = 0L

    /**
     * Set by reportOtherLogicStart before its own threshold check; reportOtherLogicLoad measures
     * step6 from it.
     */
    private var loadOtherLogicStartTime = 0L

    /** 上一个apm 事件时间，用于统计两个点之间的耗时  */
    private var lastEventTime = 0L

    /** apm 冷启动统计上报event  */
    private var coldStartEvent: ApmBean? = null

    /** apm 广告启动上报event  */
    private var adStartEvent: ApmBean? = null

    /** apm 广告启动到焦点上报event  */
    private var focusEvent: ApmBean? = null

    /** apm 上报管理器  */
    private var reporter: LauncherEventReporter? = null
    private val logTag = "QuavolixLauncherCostManager"
    /**
     * Any single stage interval at or above this value is logged and dropped. The total in
     * reportMainActivityFocus uses <= instead, so a total of exactly 4000 is still reported.
     */
    private val maxDurationMillis = 4000
    /**
     * Each key names an ApmTempStore trail that the matching record*Step method fills and the
     * matching report reads back through buildEvent.
     */
    private val adStartLogKey = "MAINACTIVITY_ADSTART_LOG"
    private val focusLogKey = "MAINACTIVITY_FOCUS_LOG"
    private val adBackLogKey = "MAINACTIVITY_ADBACK_LOG"
    private val loadFirstPageLogKey = "MAINACTIVITY_LOAD_FIRST_PAGE"
    private val loadOtherLogicStartLogKey = "MAINACTIVITY_LOAD_OTHERLOGIC_START"
    private val loadOtherLogicEndLogKey = "MAINACTIVITY_LOAD_OTHERLOGIC_END"

    /**
     * 组装event
     *
     * @param id          id
     * @param prepareTime 耗时
     * @param logKey      加入每个函数调用关键点的打印
     */
    private fun buildEvent(id: String, prepareTime: Long, logKey: String?): ApmBean {
        val eventBean = ApmBean()
        eventBean.eventName = id
        // Every value is stored as a string, prepare included. "symbols" holds a serialized JSON
        // object as a string, not a nested object.
        val content = JSONObject()
        content.put("prepare", "$prepareTime")
        content.put("phone", DeviceUtils.getDeviceModel() + "")
        content.put("os", DeviceUtils.getOsVersion() + "")
        content.put("user_id", FrameworkDocker.getInstance().getUserId())
        // tcount is the active count of the two task pools added together.
        val threadCount: Int = TaskManager.getActiveCount2() + TaskPoolManager.getActiveThreadCount()
        content.put("tcount", "$threadCount")
        LogUtils.s(logTag, "threadCount:$threadCount")
        if (logKey != null) {
            val symbloic = JSONObject()
            // The trail is fetched with remove and attached only when StringUtils.isNull returns
            // false. A null logKey, used for the total event, adds no symbols.
            val log = ApmTempStore.getInstance().remove(logKey)
            if (!StringUtils.isNull(log)) {
                symbloic.put("extra", "$log")
                content.put("symbols", symbloic.toString())
            }
        }
        eventBean.content = content.toString()
        return eventBean
    }

    /**
     * After the first call the reporter is never null, so the ?. calls at the report sites always
     * forward.
     */
    private fun getReporter(): LauncherEventReporter? {
        if (reporter == null) {
            reporter = LauncherEventReporter()
        }
        return reporter
    }

    /**
     * 记录App启动时间
     */
    fun markAppStart() {
        // The first call wins: later calls keep the earliest start time and the earliest base for
        // the step deltas.
        if (appStartTime == 0L) {
            appStartTime = SystemClock.elapsedRealtime()
        }
        if (lastEventTime == 0L) {
            lastEventTime = SystemClock.elapsedRealtime()
        }
    }

    /**
     * application 结束(用于apm 统计)
     */
    fun reportColdStart() {
        try {
            appEndTime = SystemClock.elapsedRealtime()
            // For example, start 1000 and end 3200 give 2200, which is kept. appEndTime is written
            // before the check, so onMainActivityAdStart measures from it even when this interval
            // is rejected.
            val time1: Long = appEndTime - appStartTime
            if (time1 >= maxDurationMillis) {
                LogUtils.m(logTag, "onApplicationEnd时间异常，不进行统计：$time1")
                return
            }
            LogUtils.s(logTag, "onApplicationEnd 冷启动时间：$time1")
            // Only built here; it is sent later, together with focus, by reportMainActivityFocus.
            coldStartEvent = buildEvent("apm_appstart_step1", time1, "COLD_START")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun recordColdStartStep(log: String?) {
        try {
            // lastEventTime is shared by every record method, so each delta counts from whichever
            // record call or markAppStart came last, even under another key. For example,
            // "initSdk" 150 ms later appends "initSdk:150".
            ApmTempStore.getInstance().append("COLD_START", ("$log:" + (SystemClock.elapsedRealtime() - lastEventTime)).trimIndent())
            lastEventTime = SystemClock.elapsedRealtime()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun onApplicationStart() {
        try {
            markAppStart()
            LogUtils.s(logTag, "onApplicationStart")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * This method has no try/catch, unlike the ad and focus reports, so an exception from
     * buildEvent or the reporter reaches the caller.
     */
    fun reportFirstPageLoad() {
        loadFirstPageEndTime = SystemClock.elapsedRealtime()
        val l = loadFirstPageEndTime - loadFirstPageStartTime
        if (l >= maxDurationMillis) {
            LogUtils.m(logTag, "loadFirstPageStartTime-loadFirstPageEndTime时间异常，不进行统计：$l")
            return
        }
        LogUtils.s(logTag, "loadFirstPageStartTime-loadFirstPageEndTime时间：$l")
        val event: ApmBean = buildEvent("apm_appstart_step4", l, loadFirstPageLogKey)
        getReporter()?.reportEvent(event)
    }

    fun recordFirstPageStep(log: String?) {
        try {
            ApmTempStore.getInstance().append(loadFirstPageLogKey, ("$log:" + (SystemClock.elapsedRealtime() - lastEventTime)).trimIndent())
            lastEventTime = SystemClock.elapsedRealtime()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only starts the first-page timer and logs the gap since ad back; no threshold applies here
     * and no event is built.
     */
    fun onMainActivityAdBack() {
        loadFirstPageStartTime = SystemClock.elapsedRealtime()
        val l = loadFirstPageStartTime - mainActivityAdBackTime
        LogUtils.s(logTag, "mainActivityAdBackTime-loadFirstPageStartTime：$l")
    }

    /**
     * onLoadOtherLogicEnd-onLoadOtherLogicStart时间
     */
    fun reportOtherLogicLoad() {
        val endTime = SystemClock.elapsedRealtime()
        val l = endTime - loadOtherLogicStartTime
        if (l >= maxDurationMillis) {
            LogUtils.m(logTag, "loadOtherLogicStart-onLoadOtherLogicEnd时间异常，不进行统计：$l")
            return
        }
        LogUtils.s(logTag, "loadOtherLogicStart-onLoadOtherLogicEnd时间：$l")
        val event: ApmBean = buildEvent("apm_appstart_step6", l, loadOtherLogicEndLogKey)
        getReporter()?.reportEvent(event)
    }

    fun recordOtherLogicEndStep(log: String?) {
        try {
            ApmTempStore.getInstance().append(loadOtherLogicEndLogKey, ("$log:" + (SystemClock.elapsedRealtime() - lastEventTime)).trimIndent())
            lastEventTime = SystemClock.elapsedRealtime()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * loadFirstPageEndTime-loadOtherLogicStart时间
     */
    fun reportOtherLogicStart() {
        // Measures from the end of the first page. The new start time is stored before the
        // threshold check, so step6 still has a base when step5 is dropped.
        loadOtherLogicStartTime = SystemClock.elapsedRealtime()
        val l = loadOtherLogicStartTime - loadFirstPageEndTime
        if (l >= maxDurationMillis) {
            LogUtils.m(logTag, "loadFirstPageEndTime-loadOtherLogicStart时间异常，不进行统计：$l")
            return
        }
        LogUtils.s(logTag, "loadFirstPageEndTime-loadOtherLogicStart时间：$l")
        val event: ApmBean = buildEvent("apm_appstart_step5", l, loadOtherLogicStartLogKey)
        getReporter()?.reportEvent(event)
    }

    fun recordOtherLogicStartStep(log: String?) {
        try {
            ApmTempStore.getInstance().append(loadOtherLogicStartLogKey, ("$log:" + (SystemClock.elapsedRealtime() - lastEventTime)).trimIndent())
            lastEventTime = SystemClock.elapsedRealtime()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * mainActivityAdStartTime-mainActivityAdBackTime时间
     */
    fun reportMainActivityAdBack(runnable: Runnable?) {
        try {
            // Measures from onMainActivityAdStart; the runnable parameter is not used.
            mainActivityAdBackTime = SystemClock.elapsedRealtime()
            val l = mainActivityAdBackTime - mainActivityAdStartTime
            if (l >= maxDurationMillis) {
                LogUtils.m(logTag, "mainActivityAdStartTime-mainActivityAdBackTime，不进行统计：$l")
                return
            }
            LogUtils.s(logTag, "mainActivityAdStartTime-mainActivityAdBackTime：$l")
            //上报MainActivity广告返回时间
            val event: ApmBean = buildEvent("apm_appstart_step7", l, adBackLogKey)
            getReporter()?.reportEvent(event)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun recordAdBackStep(log: String?) {
        try {
            ApmTempStore.getInstance().append(adBackLogKey, ("$log:" + (SystemClock.elapsedRealtime() - lastEventTime)).trimIndent())
            lastEventTime = SystemClock.elapsedRealtime()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * onApplicationEnd-onMainActivityAdStart时间
     */
    fun onMainActivityAdStart(runnable: Runnable?) {
        try {
            // For example, appEndTime 3200 and ad start 3500 give 300, which is stored as step2
            // and sent later with focus.
            mainActivityAdStartTime = SystemClock.elapsedRealtime()
            val l = mainActivityAdStartTime - appEndTime
            if (l >= maxDurationMillis) {
                LogUtils.m(logTag, "onApplicationEnd-onMainActivityAdStart时间异常，不进行统计：$l")
                return
            }
            LogUtils.s(logTag, "onApplicationEnd-onMainActivityAdStart时间：$l")
            adStartEvent = buildEvent("apm_appstart_step2", l, adStartLogKey)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun recordAdStartStep(log: String?) {
        try {
            ApmTempStore.getInstance().append(adStartLogKey, ("$log:" + (SystemClock.elapsedRealtime() - lastEventTime)).trimIndent())
            lastEventTime = SystemClock.elapsedRealtime()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * mainActivityFocusTime-mainActivityAdStartTime时间
     * 用于上报到apm
     *
     * @param needFix        判断是否需要fix
     * @param libLoadedTime  修正后的启动起点时间
     */
    fun reportMainActivityFocus(needFix: Boolean, libLoadedTime: Long, launchBeginRun: Runnable?) {
        try {
            mainActivityFocusTime = SystemClock.elapsedRealtime()
            // Step3 is measured from ad start; the total below is measured from app start, or from
            // libLoadedTime when the fix applies.
            val l = mainActivityFocusTime - mainActivityAdStartTime
            if (l >= maxDurationMillis) {
                LogUtils.m(logTag, "mainActivityAdStartTime-mainActivityFocusTime时间异常，不进行统计：$l")
                return
            }
            LogUtils.s(logTag, "mainActivityAdStartTime-mainActivityFocusTime时间：$l")
            focusEvent = buildEvent("apm_appstart_step3", l, focusLogKey)
            // For example, app start 1000 and focus 4300 give 3300. With needFix and libLoadedTime
            // 2000, the total becomes 2300 instead. A libLoadedTime of 0 or less keeps the
            // app-start base.
            var aLong: Long = mainActivityFocusTime - appStartTime
            if (needFix && libLoadedTime > 0) {
                //修正后的apm耗时
                aLong = mainActivityFocusTime - libLoadedTime
                LogUtils.m(logTag, "修正后整体时间为：$aLong")
            }
            //大于4s,不正常，不进行统计
            if (aLong <= maxDurationMillis) {
                LogUtils.m(logTag, "launcherStart-mainActivityFocusTime冷启动总时间：$aLong")
                //冷启动事件上报
                val coldStartEvent: ApmBean = buildEvent("apm_appstart_total", aLong, null)
                getReporter()?.reportEvent(coldStartEvent)
            }
            // These are the held field events from reportColdStart and onMainActivityAdStart plus
            // focus. Any of them is null if its stage was rejected or never ran, and it is still
            // passed on.
            getReporter()?.reportEvent(coldStartEvent)
            getReporter()?.reportEvent(adStartEvent)
            getReporter()?.reportEvent(focusEvent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun recordFocusStep(log: String?) {
        try {
            // Adds to the trail that step3 attaches; the delta uses the same shared lastEventTime
            // as every other record method.
            ApmTempStore.getInstance().append(focusLogKey, ("$log:" + (SystemClock.elapsedRealtime() - lastEventTime)).trimIndent())
            lastEventTime = SystemClock.elapsedRealtime()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
