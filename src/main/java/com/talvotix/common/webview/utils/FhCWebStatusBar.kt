/*
 * Styles the status bar of a web page once the page supplies a white-color flag.
 * initStatusBarWhiteColor stores the flag and then applies it: with a title bar it sets
 * translucency through StatusBarUtil, without one it writes decorView system UI flags directly.
 * Every step catches exceptions and prints them instead of rethrowing.
 */
package com.talvotix.common.webview.utils

import android.app.Activity
import android.view.View
import com.talvotix.utils.kotlinext.isTrue
import com.talvotix.utils.statusbar.StatusBarUtil

class FhCWebStatusBar(val activity: Activity?, val isShowTitleBar: Boolean) {

    /**
     * Set only by initStatusBarWhiteColor and read by initStatusTextColor, so it must be stored
     * before styling runs.
     */
    private var statusBarWhiteColor: Boolean = false

    private fun initStatusTextColor(activity: Activity?, isShowTitleBar: Boolean) {
        try {
            // In both branches the boolean passed on is the inverse of the white-color flag:
            // translucent or dark icons only when the flag is off.
            if (isShowTitleBar) {
                if (statusBarWhiteColor) {
                    StatusBarUtil.setStatusBarTranslucent(activity, false)
                } else {
                    StatusBarUtil.setStatusBarTranslucent(activity, true)
                }
            } else {
                if (statusBarWhiteColor) {
                    setAndroidNativeLightStatusBar(activity, false)
                } else {
                    setAndroidNativeLightStatusBar(activity, true)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setAndroidNativeLightStatusBar(activity: Activity?, dark: Boolean) {
        try {
            // Returns without change when the activity or its window is null.
            val decorView = activity?.window?.decorView ?: return
            // LIGHT_STATUS_BAR gives dark status icons; otherwise LAYOUT_STABLE takes its place,
            // and both assignments overwrite any other visibility flags set earlier.
            if (dark) {
                decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun initStatusBarWhiteColor(status_bar_white_color: String) {
        try {
            statusBarWhiteColor = status_bar_white_color.isTrue()
            initStatusTextColor(activity, isShowTitleBar)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
