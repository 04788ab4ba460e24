/*
 * Measures app launch milestones. Host code calls the on* entry points at each startup milestone
 * and passes the work for that milestone as a Runnable. Each entry point runs the work once and
 * surrounds it with before/after notifications to registered QuavolixLauncherListener instances
 * and before/after phase labels. It then reports the milestone to a lazily created
 * LauncherCostManager. All state lives in the companion object as one-shot flags, and initApm
 * should run first because it decides whether measurement is skipped entirely.
 */
package com.oblatia.framework.ui.launcher

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.meetyouwatcher.PageWatcher
import com.oblatia.framework.ui.configlist.ConfigHelper
import com.oblatia.sdk.core.LogUtils
import java.util.Collections

class LauncherManager {
    companion object {
        /**
         * Registered observers, kept in a synchronized list so callers on different threads can
         * add or remove them. replaceListeners can swap in a list that is not wrapped this way.
         */
        private var listeners: MutableList<QuavolixLauncherListener> =
            Collections.synchronizedList(ArrayList())
        private const val logTag = "QuavolixLauncher"
        /**
         * One-shot guards, one per milestone. Each is set only as the last step of a successful
         * pass, so if an exception is thrown before that point, the milestone can be attempted
         * again.
         */
        private var otherLogicStarted = false
        private var firstPageLoaded = false
        private var mainAdStartDone = false
        private var mainFocusDone = false
        private var mainAdBackDone = false
        private var applicationStarted = false
        private var deferredLogicScheduled = false
        /**
         * Elapsed-realtime timestamp of the first activity created after a suspected process
         * restart. Zero means it was never captured, and it is passed unchanged to the focus
         * report.
         */
        private var coldStartTime = 0L
        /**
         * Set by checkProcessRestart when no page exists four seconds after onApplicationStart. It
         * is passed to reportMainActivityFocus along with coldStartTime.
         */
        private var processRestarted = false
        private val initParams: LauncherStub? = null
        private var callback: LauncherCostManager? = null
        /**
         * When true, every entry point only runs its Runnable, and the schedule, notify-wrapping
         * and mark paths do nothing. Its value comes only from initApm and stays false otherwise.
         */
        private var apmDisabled = false
            get() :Boolean {
                return field
            }


        /**
         * Creates the cost manager on first use and returns the same instance afterwards, so every
         * milestone reports to one collector.
         */
        private fun ensureCallback(): LauncherCostManager? {
            if (callback == null) {
                callback = LauncherCostManager()
            }
            return callback
        }

        /**
         * Milestone for main-activity focus. Its report also carries processRestarted and
         * coldStartTime. When measurement is disabled, an exception from startAction is caught
         * only by the outer handler.
         */
        fun onMainActivityFocus(startAction: Runnable?) {
            try {
                if (apmDisabled) {
                    startAction?.run()
                    return
                }
                // Once the milestone has completed, later calls return here without running
                // startAction at all.
                if (mainFocusDone) {
                    return
                }
                LogUtils.trace(logTag, "==>onMainActivityFocus start")
                notifyBeforeInvoke(LauncherStepIds.getFocusStep())
                markFocusStep("beforeInvokeListener")
                try {
                    // A failing startAction is logged but does not stop the after-notification and
                    // the report.
                    startAction?.run()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                notifyAfterInvoke(LauncherStepIds.getFocusStep())
                markFocusStep("afterInvokeListener")
                LogUtils.trace(logTag, "==>onMainActivityFocus mid")
                ensureCallback()?.reportMainActivityFocus(
                    processRestarted,
                    coldStartTime,
                    startAction
                )
                LogUtils.trace(logTag, "==>onMainActivityFocus end")
                mainFocusDone = true
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        /**
         * 第一页数据加载
         */
        fun onLoadFirstPage(startAction: Runnable?) {
            try {
                // Disabled mode runs the action inside its own try, unlike the other entry points.
                if (apmDisabled) {
                    try {
                        startAction?.run()
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                    return
                }
                if (firstPageLoaded) {
                    return
                }

                try {
                    LogUtils.trace(logTag, "==>onLoadFirstPage start")
                    // The cost manager is told about ad-back before the first-page notifications,
                    // inside the same guarded block, so a failure here does not prevent
                    // startAction from running.
                    ensureCallback()?.onMainActivityAdBack()
                    notifyBeforeInvoke(LauncherStepIds.getFirstPageStep())
                    markFirstPageStep("beforeInvokeListener")
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                try {
                    startAction?.run()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }

                notifyAfterInvoke(LauncherStepIds.getFirstPageStep())
                markFirstPageStep("afterInvokeListener")
                LogUtils.trace(logTag, "==>onLoadFirstPage mid")
                ensureCallback()?.reportFirstPageLoad()
                LogUtils.trace(logTag, "==>onLoadFirstPage end")
                firstPageLoaded = true
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        /**
         * Milestone for returning from the main-activity ad, following the same run-once, notify,
         * mark, report sequence as the focus milestone.
         */
        fun onMainActivityAdBack(startAction: Runnable?) {
            try {
                if (apmDisabled) {
                    startAction?.run()
                    return
                }
                if (mainAdBackDone) {
                    return
                }

                LogUtils.trace(logTag, "==>onMainActivityAdBack start")
                notifyBeforeInvoke(LauncherStepIds.getAdBackStep())
                markAdBackStep("beforeInvokeListener")
                try {
                    startAction?.run()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                notifyAfterInvoke(LauncherStepIds.getAdBackStep())
                markAdBackStep("afterInvokeListener")
                LogUtils.trace(logTag, "==>onMainActivityAdBack mid")

                ensureCallback()?.reportMainActivityAdBack(startAction)
                LogUtils.trace(logTag, "==>onMainActivityAdBack end")
                mainAdBackDone = true
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        /**
         * Ad-start milestone. The step id sent to listeners comes from
         * LauncherStepIds.getAppEndStep().
         */
        fun onMainActivityAdStart(startAction: Runnable?) {
            try {
                if (apmDisabled) {
                    startAction?.run()
                    return
                }
                if (mainAdStartDone) {
                    return
                }
                LogUtils.trace(logTag, "==>onMainActivityAdStart start")
                notifyBeforeInvoke(LauncherStepIds.getAppEndStep())
                markAdStartStep("beforeInvokeListener")
                try {
                    startAction?.run()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                notifyAfterInvoke(LauncherStepIds.getAppEndStep())
                markAdStartStep("afterInvokeListener")
                LogUtils.trace(logTag, "==>onMainActivityAdStart mid")
                ensureCallback()?.onMainActivityAdStart(startAction)
                LogUtils.trace(logTag, "==>onMainActivityAdStart end")
                mainAdStartDone = true
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }


        /**
         * 其他逻辑初始化完成
         */
        private fun finishOtherLogic() {
            try {
                notifyBeforeInvoke(LauncherStepIds.getOtherLogicEndStep())
                markPhase("beforeInvokeListener")
                ensureCallback()?.reportOtherLogicLoad()
                LogUtils.trace(logTag, "==>onLoadOtherLogicEnd")
                notifyAfterInvoke(LauncherStepIds.getOtherLogicEndStep())
                markPhase("afterInvokeListener")
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }


        /**
         * Cold-start milestone, meant to be called from application startup. The cost manager's
         * onApplicationStart runs before listeners are notified.
         */
        fun onApplicationStart(startAction: Runnable?) {
            try {
                if (apmDisabled) {
                    startAction?.run()
                    return
                }
                if (applicationStarted) {
                    return
                }
                LogUtils.trace(logTag, "==>onApplication start")
                ensureCallback()?.onApplicationStart()
                try {
                    notifyBeforeInvoke(LauncherStepIds.getColdStartStep())
                    markApplicationStep("beforeInvokeListener")
                    // Here startAction shares a try with the notifications, so if it throws, the
                    // after-notification and after-mark are skipped, but reportColdStart still
                    // runs.
                    startAction?.run()
                    notifyAfterInvoke(LauncherStepIds.getColdStartStep())
                    markApplicationStep("afterInvokeListener")
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }

                ensureCallback()?.reportColdStart()
                LogUtils.trace(logTag, "==>onApplication end")
                applicationStarted = true
                // Scheduled only on the first successful pass because the applicationStarted flag
                // blocks repeats. It runs on the main thread four seconds later.
                Handler(Looper.getMainLooper()).postDelayed({
                    checkProcessRestart()
                }, 4000)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        /**
         * Should run before any entry point. markAppStart is recorded first, even if the config
         * read then fails. If hasConfig returns null, the !! throws, the exception is caught, and
         * apmDisabled stays false.
         */
        fun initApm(options: LauncherStub?) {
            try {
                ensureCallback()?.markAppStart()
                val context: Context = AppContextHolder.getContext()
                this.apmDisabled = ConfigHelper.hasConfig(
                    context,
                    "disableNewApm"
                )!!
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        private fun checkProcessRestart() {
            try {
                // An empty page list four seconds after application start is taken to mean the
                // process was restarted without an activity being shown.
                if (PageWatcher.getInstance().pageTracker.getPageList().isEmpty()) {
                    processRestarted = true
                    LogUtils.logMessage(logTag, "四秒后还没有页面启动，认为是进程重启了，需要重新统计冷启动时间")
                    // The watcher is registered once and stays registered. The zero check lets
                    // only the first onActivityCreated after that point set coldStartTime.
                    PageWatcher.getInstance().addWatcher(object : Application.ActivityLifecycleCallbacks {
                        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                            if (coldStartTime == 0L) {
                                coldStartTime = SystemClock.elapsedRealtime()
                            }
                        }

                        override fun onActivityDestroyed(activity: Activity) {
                        }

                        override fun onActivityPaused(activity: Activity) {
                        }

                        override fun onActivityResumed(activity: Activity) {
                        }

                        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
                        }

                        override fun onActivityStarted(activity: Activity) {
                        }

                        override fun onActivityStopped(activity: Activity) {
                        }
                    })
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        /**
         * Posts finishOtherLogic to the main looper with a 500 ms delay. The flag is set after
         * posting, so repeat calls never queue a second run.
         */
        fun scheduleOtherLogic() {
            try {
                if (apmDisabled) {
                    return
                }
                if (deferredLogicScheduled) {
                    return
                }
                Handler(Looper.getMainLooper()).postDelayed({
                    finishOtherLogic()
                }, 500)
                deferredLogicScheduled = true
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        /**
         * Start of the other-logic phase. Listeners receive the id from
         * LauncherStepIds.getFirstPageEndStep(), and the phase is reported to the cost manager as
         * reportOtherLogicStart.
         */
        fun onLoadOtherLogic() {
            try {
                if (apmDisabled) {
                    return
                }
                if (otherLogicStarted) {
                    return
                }
                notifyBeforeInvoke(LauncherStepIds.getFirstPageEndStep())
                markOtherLogicStep("beforeInvokeListener")
                ensureCallback()?.reportOtherLogicStart()
                LogUtils.trace(logTag, "==>onLoadOtherLogicStart")
                notifyAfterInvoke(LauncherStepIds.getFirstPageEndStep())
                markOtherLogicStep("afterInvokeListener")
                otherLogicStarted = true
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        /**
         * Null is ignored, and a listener already present by equals() is not added twice.
         */
        fun addListener(listener: QuavolixLauncherListener?) {
            listener ?: return
            if (!listeners.contains(listener)) {
                listeners.add(listener)
            }
        }

        fun removeListener(listener: QuavolixLauncherListener?) {
            listener ?: return
            if (listeners.contains(listener)) {
                listeners.remove(listener)
            }
        }

        /**
         * Returns the live list rather than a copy, so changes made through it affect who gets
         * notified.
         */
        fun getAllListeners(): MutableList<QuavolixLauncherListener> {
            return listeners
        }

        /**
         * Iterates over a snapshot so listeners can register or unregister during a callback. Each
         * listener's exception is caught so the remaining listeners are still called. It has no
         * disabled check of its own.
         */
        fun notifyBeforeInvoke(phaseId: Int) {
            for (l in ArrayList(listeners)) {
                try {
                    l.onBeforeInvoke(phaseId)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

        }

        fun notifyAfterInvoke(phaseId: Int) {
            for (l in ArrayList(listeners)) {
                try {
                    l.onAfterInvoke(phaseId)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

        }

        /**
         * Replaces the registry with the given list as-is. Later add, remove and notify calls work
         * on this list.
         */
        fun replaceListeners(next: MutableList<QuavolixLauncherListener>) {
            this.listeners = next
        }

        /**
         * Forwards a phase label such as "beforeInvokeListener" to the other-logic-end record.
         * This and the mark methods below each return early when measurement is disabled.
         */
        fun markPhase(phase:String?) {
            try {
                if (apmDisabled) {
                    return
                }
                ensureCallback()?.recordOtherLogicEndStep(phase)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Records a label against the other-logic start phase, which onLoadOtherLogic brackets.
         */
        fun markOtherLogicStep(phase:String?) {
            try {
                if (apmDisabled) {
                    return
                }
                ensureCallback()?.recordOtherLogicStartStep(phase)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        /**
         * Records a label against the first-page milestone.
         */
        fun markFirstPageStep(phase:String?) {
            try {
                if (apmDisabled) {
                    return
                }
                ensureCallback()?.recordFirstPageStep(phase)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        /**
         * Records a label against the cold-start milestone driven by onApplicationStart.
         */
        fun markApplicationStep(phase:String?) {
            try {
                if (apmDisabled) {
                    return
                }
                ensureCallback()?.recordColdStartStep(phase)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        /**
         * Records a label against the ad-start milestone.
         */
        fun markAdStartStep(phase:String?) {
            try {
                if (apmDisabled) {
                    return
                }
                ensureCallback()?.recordAdStartStep(phase)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        /**
         * Records a label against the ad-back milestone.
         */
        fun markAdBackStep(phase:String?) {
            try {
                if (apmDisabled) {
                    return
                }
                ensureCallback()?.recordAdBackStep(phase)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        /**
         * Records a label against the main-activity focus milestone.
         */
        fun markFocusStep(phase:String?) {
            try {
                if (apmDisabled) {
                    return
                }
                ensureCallback()?.recordFocusStep(phase)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

}
