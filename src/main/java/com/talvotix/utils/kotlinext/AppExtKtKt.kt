/*
 * Top-level helpers that reach the context from AppContextHolder and use it for resources, config
 * flags and status bar flags. Resource lookups print any exception and return a fallback instead
 * of throwing.
 */
@file:JvmName("AppExtKtKt")

package com.talvotix.utils.kotlinext

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.view.View
import com.oblatia.framework.config.ConfigManager
import com.oblatia.framework.app.AppContextHolder

/**
 * 获取 Resources 资源
 */
fun mfResources(): Resources {
    return mfContext().resources
}

fun mfContext(): Context {
    return AppContextHolder.getContext()
}


/**
 * 是否为测试环境
 */
fun isTest(): Boolean {
    // True only when the config reports both debug and test environment.
    return ConfigManager.getInstance(mfContext()).isDebug() && ConfigManager.getInstance(mfContext()).isTestEnv()
}
/**
 * Any failure, such as an unknown id, is printed and yields an empty string; the color variant
 * below yields 0.
 */
fun Int.getStringFromRes(): String {
    return try {
        mfResources().getString(this)
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}

fun Int.getColorFromRes(): Int {
    return try {
        mfResources().getColor(this)
    } catch (e: Exception) {
        e.printStackTrace()
        0
    }
}

/**
 * 设置沉浸式状态栏和黑色字体
 */
fun Activity?.setAndroidNativeLightStatusBar( dark:Boolean) {
    if (this == null) return
    try {
        val decor = window.decorView
        if (dark) {
            // The assignment replaces every earlier flag on the decor view; LIGHT_STATUS_BAR asks
            // for dark status bar icons, and both branches let content lay out under the status
            // bar.
            decor.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            decor.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
