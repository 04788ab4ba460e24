/*
 * Wraps the one-tap login SDK: it pre-fetches when an app key is set, adjusts the login screen's
 * status bar, and starts the login activity while blocking repeat starts. tryStartLogin registers
 * a lifecycle watcher on its first call. The watcher tracks whether the SDK's login activity
 * exists. The start is then refused if that page is up or if the last accepted start was under two
 * seconds ago.
 */
package com.quasalia.ui.account.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.quasalia.QuasaliaApplication
import com.oblatia.framework.meetyouwatcher.PageWatcher
import com.oblatia.sdk.core.StringUtils
import com.ixrenix.jiyansdk.AuthHelper
import com.ixrenix.jiyansdk.GlobalAuthInfo
import com.ixrenix.jiyansdk.ui.CustomUIConfig
import com.ixrenix.jiyansdk.ui.LoginActivityCallback
import com.ixrenix.jiyansdk.utils.CompletionCallback
import com.ixrenix.jiyansdk.utils.JiYanException

class FhIxrenixSdkUtils private constructor() {
    /**
     * Set by the watcher when the SDK login activity is created and cleared when it is destroyed,
     * matched by class name.
     */
    private var loginShowing = false
    /**
     * Set before the try, so the watcher is added at most once, even if adding it throws.
     */
    private var hooked = false
    private var lastLoginTime = 0L
    /**
     * For example, a call 1500 ms after an accepted start is refused, while one at 2000 ms passes
     * because the check is strictly less-than.
     */
    private val minLoginIntervalMs = 2000 // 防抖间隔，2秒

    companion object {
        val instance by lazy { FhIxrenixSdkUtils() }
    }

    private fun registerActivityCallbacks() {
        if (hooked) return
        hooked = true

        try {
            PageWatcher.getInstance().addWatcher(object : Application.ActivityLifecycleCallbacks{
                override fun onActivityPaused(activity: Activity) {
                }

                override fun onActivityStarted(activity: Activity) {
                }

                override fun onActivityDestroyed(activity: Activity) {
                    if (isLoginActivity(activity)) loginShowing = false
                }

                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
                }

                override fun onActivityStopped(activity: Activity) {
                }

                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                    if (isLoginActivity(activity)) loginShowing = true
                }

                override fun onActivityResumed(activity: Activity) {
                }

            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun isLoginActivity(act: Activity?): Boolean =
        act?.javaClass?.name == "com.ixrenix.jiyansdk.ui.LoginActivity"

    private fun ensureCallbacksRegistered() = registerActivityCallbacks() // 在入口方法里调用


    /**
     * 预取号回调
     */
    fun preLogin(runnable: Runnable?) {
        // With an empty app key, pre-login is skipped and the runnable never runs.
        if (!StringUtils.isEmpty(GlobalAuthInfo.getAppKey())){
            AuthHelper.preLogin(PreLoginCallback(runnable))
        }
    }
    /**
     * UI自定义
     * */
    fun configureLoginUi() {
        CustomUIConfig.statusBarHidden = false
        CustomUIConfig.statusBarStyle = 1
    }
    class PreLoginCallback(private val runnable: Runnable?): CompletionCallback {
        override fun <T : Any?> handler(result: T, error: JiYanException?) {
            try {
                // Runs for success and error alike; only an exception thrown by the runnable
                // clears the application's SDK init flag.
                runnable?.run()
            } catch (e: Exception) {
                e.printStackTrace()
                QuasaliaApplication.isInitJiYanSDK = false
            }
        }
    }
    fun tryStartLogin(
        ctx: Activity?, map: Map<String, Any>?, callback: LoginActivityCallback?
    ): Boolean {
        ensureCallbacksRegistered() // 确保回调已注册
        if (loginShowing) return false // 登录页正在显示，不再启动

        // 防抖处理，防止快速连续调用
        if (System.currentTimeMillis() - lastLoginTime < minLoginIntervalMs) return false

        // Stamped only on accepted starts, so refused calls do not extend the window.
        lastLoginTime = System.currentTimeMillis()
        AuthHelper.startLoginActivity(ctx, map, callback)
        return true
    }
}
