/*
 * Tracks registered UIs and moves each between updateHqppUi and resumeUi, depending on a debug
 * switch, the loaded top and bottom configs, and whether a skin is applied. registerTopUi and
 * registerBottomUi wrap a UI in an InnerUi that remembers its last callback and removes itself
 * from the list when its lifecycle owner is destroyed. On first access the object loads both
 * configs and runs a refresh pass over every wrapper. A skin event triggers another pass when the
 * skin state flips. uiList is only touched through runOnMainThread.
 */
package com.oblatia.common

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.OnLifecycleEvent
import android.os.Handler
import android.os.Looper
import com.oblatia.app.common.util.ActionDispatcher
import com.oblatia.common.debug.DebugConfig
import com.oblatia.common.utils.DebugLog
import com.oblatia.framework.skin.SkinManager
import org.greenrobot.eventbus.EventBus

object HqppController {

    const val TAG = "HqppController"
    private val uiList = ArrayList<InnerUi<*>>()
    /**
     * Read from debug config when the object is first touched. Setting it only logs a stack trace
     * and refreshes nothing; while it is true every refresh returns early, so UIs keep their last
     * state.
     */
    var disabled = DebugConfig.getInstance().getBoolean("disable_hqpp", false)
        set(value) {
            field = value
            DebugLog.error("HqppController", "disable=$value", Throwable())
        }
    /**
     * True when no skin is applied; only applySkinUpdate changes it.
     */
    private var skinEnableHqpp = computeSkinEnabled()
    /**
     * Until this is true, a skin flip is stored without a refresh pass.
     */
    private var fetchComplete = false
    private val mainHandler = Handler(Looper.getMainLooper())
    val topConfig = HqppTopConfig()
    val bottomConfig = HqppBottomConfig()

    /**
     * Starts observing its owner's lifecycle on construction, so ON_DESTROY removes it from
     * uiList.
     */
    abstract class InnerUi<T : HqppConfigBase>(val owner: LifecycleOwner? = null, val ui: HqppUi<T>) : LifecycleObserver {
        // STATE_NONE makes the first refresh always call one of the two callbacks.
        var state = STATE_NONE

        init {
            owner?.lifecycle?.addObserver(this)
        }

        protected abstract fun getConfig(): T
        protected abstract fun getEnableHqpp(): Boolean

        private fun log(s: String) {
            DebugLog.info(TAG, "${ui.javaClass.name} $s")
        }

        // Calls the ui only when the enabled result differs from the last callback. Enabled with
        // STATE_NONE calls updateHqppUi and sets STATE_UPDATED, a second enabled refresh does
        // nothing, and a later disabled one calls resumeUi. Changed config contents alone don't
        // repeat updateHqppUi.
        fun refresh() {
            if (disabled) return
            val enableHqpp = getEnableHqpp()
            if (enableHqpp && state != STATE_UPDATED) {
                log("updateHqppUi")
                state = STATE_UPDATED
                ui.updateHqppUi(getConfig())
            } else if (!enableHqpp && state != STATE_RESUMED) {
                log("resumeUi")
                state = STATE_RESUMED
                ui.resumeUi()
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            // unregisterUi matches by the wrapped ui, so the first entry holding the same HqppUi
            // is removed.
            owner?.lifecycle?.removeObserver(this)
            unregisterUi(ui)
        }

        companion object {
            const val STATE_NONE = 0
            const val STATE_RESUMED = 1
            const val STATE_UPDATED = 2
        }
    }

    private class InnerTopUi(lifecycleOwner: LifecycleOwner? = null, ui: HqppUi<HqppTopConfig>, val tab: Int) : InnerUi<HqppTopConfig>(lifecycleOwner, ui) {
        override fun getConfig() = topConfig
        override fun getEnableHqpp() = isTopEnabled(tab)
    }

    private class InnerBottomUi(lifecycleOwner: LifecycleOwner? = null, ui: HqppUi<HqppBottomConfig>) : InnerUi<HqppBottomConfig>(lifecycleOwner, ui) {
        override fun getConfig() = bottomConfig
        override fun getEnableHqpp() = isBottomEnabled()
    }

    private fun registerUi(ui: InnerUi<*>, lifecycleOwner: LifecycleOwner?, immediately: Boolean) {
        runOnMainThread {
            // A null owner never equals DESTROYED, so owner-less UIs are always added. With
            // immediately false, the first callback waits for the next checkUseHqpp.
            if (lifecycleOwner?.lifecycle?.currentState != Lifecycle.State.DESTROYED) {
                uiList.add(ui)
                if (immediately) {
                    ui.refresh()
                }
            }
        }
    }

    fun unregisterUi(ui: HqppUi<*>) {
        runOnMainThread {
            // Removes at most one entry: the first whose wrapped ui equals the argument.
            val iterator = uiList.iterator()
            while (iterator.hasNext()) {
                if (ui == iterator.next().ui) {
                    iterator.remove()
                    break
                }
            }
        }
    }

    fun isTopEnabled(tab: Int): Boolean {
        return !disabled && topConfig.isTabEnabled(tab) && skinEnableHqpp
    }

    fun isBottomEnabled(): Boolean {
        return !disabled && bottomConfig.enabled && skinEnableHqpp
    }

    fun registerTopUi(ui: HqppUi<HqppTopConfig>, tab: Int, lifecycleOwner: LifecycleOwner? = null, immediately: Boolean = true) {
        registerUi(InnerTopUi(lifecycleOwner, ui, tab), lifecycleOwner, immediately)
    }

    fun registerBottomUi(ui: HqppUi<HqppBottomConfig>, lifecycleOwner: LifecycleOwner? = null, immediately: Boolean = true) {
        registerUi(InnerBottomUi(lifecycleOwner, ui), lifecycleOwner, immediately)
    }

    private fun checkUseHqpp() {
        runOnMainThread {
            DebugLog.info(TAG, "checkUseHqpp")
            // Iterates a copy because a callback on the main thread may call unregisterUi, which
            // edits uiList at once and would break a live iterator.
            for (ui in uiList.toList()) {
                ui.refresh()
            }
            if (!disabled) {
                EventBus.getDefault().post(HqppConfigPair(topConfig, bottomConfig))
            }
        }
    }

    /**
     * Kotlin runs property initializers and init blocks in textual order, so topConfig,
     * bottomConfig and mainHandler are already set when init() runs.
     */
    init {
        ActionDispatcher.getInstance().addListener { event, _ ->
            // skin changed
            if (event == -1060003) {
                onSkinUpdate()
            }
        }
        init()
        startDebugCheckLoop()
        startDebugSkinCheck()
    }

    private fun startDebugCheckLoop() {
        if (DebugConfig.isEnabled() && DebugConfig.getInstance().getBoolean("hqpp_check_loop", false)) {
            postDebugTask(5000) {
                topConfig.loadConfig()
                bottomConfig.loadConfig()
                checkUseHqpp()
            }
        }
    }

    private fun postDebugTask(delayMillis: Long, function: () -> Unit) {
        if (DebugConfig.isEnabled()) {
            // DelayedTask re-posts itself, so the function runs first after delayMillis and then
            // repeats at that interval.
            mainHandler.postDelayed(DelayedTask(function, delayMillis), delayMillis)
        }
    }

    // Runs the function, then schedules itself again after the same delay
    private class DelayedTask(private val function: () -> Unit, private val delay: Long) : Runnable {
        override fun run() {
            function()
            mainHandler.postDelayed(this, delay)
        }
    }

    private fun startDebugSkinCheck() {
        if (DebugConfig.isEnabled() && DebugConfig.getInstance().getBoolean("hqpp_check_skin", false)) {
            postDebugTask(1000) {
                DebugLog.info(TAG, "debug check: skinEnableHqpp=${computeSkinEnabled()}")
            }
        }
    }

    private fun init() {
        // Both loads run on whichever thread first touches the object; only the refresh pass after
        // them moves to the main thread.
        topConfig.loadConfig()
        bottomConfig.loadConfig()
        notifyFetchComplete()
    }

    private fun notifyFetchComplete() {
        runOnMainThread {
            DebugLog.info(TAG, "onFetchComplete")
            fetchComplete = true
            checkUseHqpp()
        }
    }

    private fun onSkinUpdate() {
        // Posting also runs applySkinUpdate on the main thread, 500 ms after the event.
        mainHandler.postDelayed({
            applySkinUpdate()
        }, 500)
    }

    private fun applySkinUpdate() {
        val newSkinEnableHqpp = computeSkinEnabled()
        DebugLog.info(TAG, "onSkinUpdate: skinEnableHqpp=$newSkinEnableHqpp")
        if (skinEnableHqpp != newSkinEnableHqpp) {
            skinEnableHqpp = newSkinEnableHqpp
            // A flip that arrives before fetchComplete is stored here and picked up by the pass in
            // notifyFetchComplete.
            if (fetchComplete) {
                checkUseHqpp()
            }
        }
    }

    private fun computeSkinEnabled() = !SkinManager.getInstance().isSkinApplied()

    private fun runOnMainThread(function: () -> Unit) {
        // On the main looper the function runs before this returns; from other threads it is
        // posted and runs later.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            function()
        } else {
            mainHandler.post {
                function()
            }
        }
    }
}
