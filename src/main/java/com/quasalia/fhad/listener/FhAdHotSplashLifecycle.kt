/*
 * Shows a hot-start splash ad after the app returns from the background. Two EventBus events drive
 * it. An ABTestBase event sets wasInBackground and may request a splash ad through showSplashAd,
 * while an ABTestInfo event sets foregroundPending. The next onActivityResumed consumes that flag
 * and opens the hot splash activity unless the resumed activity is the splash itself or
 * CsjAdHelper blacklists it. register hooks both the lifecycle callbacks and the EventBus
 * subscription, and the flags live in the companion object, shared process-wide.
 */
package com.quasalia.fhad.listener

import android.app.Activity
import android.app.Application
import android.os.Build
import android.os.Bundle
import com.quasalia.fhad.activity.FhAdSplashActivity
import com.quasalia.fhad.controller.FhAdSplashController
import com.quasalia.fhad.third.csj.CsjAdHelper
import com.oblatia.framework.abtest2.ABTestBase
import com.oblatia.framework.abtest2.ABTestInfo
import com.oblatia.framework.meetyouwatcher.PageWatcher
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 冷启动之后后的所有热启动开屏广告控制器
 */
class FhAdHotSplashLifecycle private constructor() :
    Application.ActivityLifecycleCallbacks {


    private fun checkSplashOnResume(activity: Activity) {
        try {
            // Excluding the splash activity keeps the splash screen from relaunching itself when
            // it resumes.
            if (activity !is FhAdSplashActivity && !CsjAdHelper.instance.isActivityBlacklisted(activity)) {
                FhAdSplashController.instance.toHotSplashActivity()
            }
        } catch (e: Exception) {
            //防止外层出现崩溃
        }
    }

    fun register(application: Application?) {
        // The guard prevents duplicate lifecycle callbacks and a second EventBus registration of
        // the same subscriber.
        if (!registered) {
            application?.registerActivityLifecycleCallbacks(this)
            EventBus.getDefault().register(this)
            registered = true
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        // 只在从后台回到前台时显示广告
        if (foregroundPending) {
            try {
                // Android 10 以上，延迟到 decorView post 之后执行
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    activity.window?.decorView?.post {
                        checkSplashOnResume(activity)
                    }
                } else {
                    checkSplashOnResume(activity)
                }
            } catch (e: Exception) {}
        }
        // Cleared on every resume, even when no check ran, so only the first activity resumed
        // after a foreground event can trigger the splash.
        foregroundPending = false
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAppBackgroundEvent(event: ABTestBase?) {
        wasInBackground = true
        // Skipped while the splash activity is on top or while CsjAdHelper reports a preload
        // position.
        if (PageWatcher.getInstance().pageTracker.topActivity.javaClass != FhAdSplashActivity::class.java
            && !CsjAdHelper.instance.isPreloadPos()) {
            FhAdSplashController.instance
                .showSplashAd(FhAdSplashGoToMainListener(isHotSplash = true))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAppForgroundEvent(event: ABTestInfo?) {
        foregroundPending = true
    }

    companion object {
        var registered = false
        var foregroundPending = false
        var wasInBackground = false

        val instance: FhAdHotSplashLifecycle by lazy {
            FhAdHotSplashLifecycle()
        }
        fun getInstanceLazy(): FhAdHotSplashLifecycle = instance
    }
}
