/*
 * Keeps title bars and the window status bar in step: it colours a TitleBarCommon, hides its
 * bottom line and passes the same colour and text mode to StatusBarManager. Shared state is a list
 * of class names whose pages use a gray title bar, plus two colours that initColors reads lazily
 * from resources, with -1 meaning not yet read. The scroll helpers show or hide a title view or
 * the bottom line as content scrolls, using dp thresholds converted to pixels. applyStatusBarStyle
 * instead grows the title bar by the status bar height and fills that band with its own statusBar
 * view.
 */
package com.oblatia.framework.ui.statusbar

import android.app.Activity
import android.support.v4.app.Fragment
import android.view.View
import com.oblatia.framework.ui.R
import com.oblatia.framework.ui.common.TitleBarCommon
import com.oblatia.sdk.core.DeviceUtils
import java.util.ArrayList

/**
 * 管理标题栏
 */
object StatusBarTitleManager {
    private val TAG = "GrayTitleBarAndStatusBarManager"
    /**
     * Holds fully qualified class names; add skips duplicates, so a single remove clears a name.
     */
    private var grayTitleBarClasses: MutableList<String> = ArrayList()
    private var blackColor: Int = -1
    private var whiteColor: Int = -1
    private var reserved1: Int = 0
    private var reserved2: Int = 0

    /**
     * 公共：初始化颜色初始化
     */
    private fun initColors(activity: Activity) {
        // Colours are resolved from the first activity that gets here and reused afterwards for
        // every other activity.
        if (blackColor == -1) {
            blackColor = activity.resources.getColor(R.color.black_f)
        }
        if (whiteColor == -1) {
            whiteColor = activity.resources.getColor(R.color.white_an)
        }
    }


    /**
     * 公共：更新view显示隐藏
     * minDp 开启dp
     * maxDp 结束dp
     */
    fun updateViewVisibility(activity: Activity, tvTitle: View?, mScroll: Int, firstVisibleItem: Int, minDp: Int = 5, maxDp: Int = 15) {
        try {
            initColors(activity)
            val scrollTotal: Int = DeviceUtils.dpToPxScaled(activity.applicationContext, minDp * 1.0f)
            val scrollEnd: Int = DeviceUtils.dpToPxScaled(activity.applicationContext, maxDp * 1.0f)
            // There are three bands, and a scroll between the two pixel thresholds leaves the view
            // in whatever state it last had. If the conversions gave 15 and 45 pixels, a scroll of
            // 10 hides the view, 30 changes nothing and 50 shows it.
            if (mScroll <= scrollTotal) {
                // 当滚动距离小于等于临界值时，不显示
                tvTitle?.visibility = View.INVISIBLE
            } else if (!((scrollTotal + 1) <= mScroll && mScroll <= scrollEnd)) {
                // 滚动距离超出临界区间时，显示
                tvTitle?.visibility = View.VISIBLE

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 默认方法
    fun updateBottomLineDefault(activity: Activity, titleBarCommon: TitleBarCommon, mScroll: Int, firstVisibleItem: Int) {
        updateBottomLineVisibility(activity, titleBarCommon, mScroll, firstVisibleItem, 5, 15)
    }


    /**
     * 公共：更新底部横线（bottom_line）显示隐藏
     */
    fun updateBottomLineVisibility(activity: Activity, titleBarCommon: TitleBarCommon, mScroll: Int, firstVisibleItem: Int, minDp: Int = 5, maxDp: Int = 15) {
        try {
            initColors(activity)
            val scrollTotal: Int = DeviceUtils.dpToPxScaled(activity.applicationContext, minDp * 1.0f)
            val scrollEnd: Int = DeviceUtils.dpToPxScaled(activity.applicationContext, maxDp * 1.0f)
            // Uses the same bands as updateViewVisibility, applied to the bottom line; a null
            // viewBottomLine is skipped.
            if (mScroll <= scrollTotal) {
                // 当滚动距离小于等于临界值时，不显示
                titleBarCommon.viewBottomLine?.visibility = View.INVISIBLE
            } else if (!(scrollTotal + 1 <= mScroll && mScroll <= scrollEnd)) {
                // 滚动距离超出临界区间时，显示
                titleBarCommon.viewBottomLine?.visibility = View.VISIBLE

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * 默认公共：更新view显示隐藏
     */
    fun updateViewVisibilityDefault(activity: Activity, tvTitle: View?, mScroll: Int, firstVisibleItem: Int) {
        updateViewVisibility(activity, tvTitle, mScroll, firstVisibleItem, 5, 15)
    }


    /**
     * 某些特定页面标题栏显示灰色标题，其他页面使用默认白色标题，
     * 这里通过全局配置灰色页面来实现
     * 输出，true：true；false：默认
     */
    fun isActivityGrayTitleBar(activity: Activity): Boolean {
        // Matches the exact runtime class name, so a subclass of a listed activity counts only if
        // it is added itself.
        val className = activity.javaClass.name
        return if (grayTitleBarClasses.contains(className)) {
            true
        } else false
    }

    fun isFragmentGrayTitleBar(fragment: Fragment):Boolean {
        val className = fragment.javaClass.name
        return if (grayTitleBarClasses.contains(className)) {
            true
        } else false
    }

    /**
     * 默认白色 标题栏
     */
    fun applyDefaultTitleBar(activity: Activity, titleBarCommon: TitleBarCommon?) {
        initColors(activity)
        titleBarCommon?.let {
            // Applies the cached white_an color.
            setTitleBarColor(activity, it, whiteColor)
        }
    }

    /**
     * 默认白色 标题栏
     */
    fun setTitleBarColor(activity: Activity, titleBarCommon: TitleBarCommon?, color: Int){
        titleBarCommon?.let {
            // With isLightMode true, applyTitleBarColor already sets the background, hides the
            // line, colours the status bar and sets light mode; the calls after it repeat those
            // steps with the same arguments.
            applyTitleBarColor(activity, it, color, true)
            try {
                it.setBackgroundColor(color)
                it.viewBottomLine?.visibility = View.GONE
                StatusBarManager.setStatusBarColor2(activity, color)
                StatusBarManager.setLightMode(activity, false)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 标题栏 设置为灰颜色 其他不变
     * 支持沉浸
     */
    fun applyTitleBarColor(activity: Activity, titleBarCommon: TitleBarCommon, color: Int, isLightMode: Boolean) {
        // 状态栏高度固定，其他自适应
        try {
            titleBarCommon.setBackgroundColor(color)
            titleBarCommon.viewBottomLine?.visibility = View.GONE
            // With isLightMode false, only the title bar changes and the window status bar keeps
            // its colour and flags. setLightMode with false leaves LAYOUT_FULLSCREEN off, so
            // content is laid out below the status bar.
            if (isLightMode) {
                // 状态栏背景颜色
                StatusBarManager.setStatusBarColor2(activity, color)
                // 字体色为深色
                StatusBarManager.setLightMode(activity, false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 状态栏 设置为黑颜色 其他不变
     * 支持沉浸
     */
    fun applyBlackStatusBar(activity: Activity, titleBarCommon: TitleBarCommon){
        // Resolves black_f fresh rather than reading the cached blackColor, and passes it as the
        // colour of the status band.
        applyStatusBarStyle(
            activity,
            titleBarCommon,
            activity.resources?.getColor(R.color.black_f)!!
        )
    }

    /**
     * 状态栏 自适应状态栏高度设置为黑颜色 其他不变
     * 支持沉浸
     */
    fun applyStatusBarStyle(activity: Activity, titleBarCommon: TitleBarCommon, color: Int) {
        // 视图自适应
        try {
            // Ends with setStatusBarMode(false, true), which makes the window bar transparent and
            // sets LIGHT_STATUS_BAR with LAYOUT_FULLSCREEN, so content, including the band sized
            // here, draws beneath the system bar.
            initColors(activity)
            // The title bar background is always the cached black_f colour; only the statusBar
            // band takes the color argument.
            titleBarCommon.setBackgroundColor(blackColor)
            titleBarCommon.viewBottomLine?.visibility = View.GONE
            titleBarCommon.statusBar.visibility = View.VISIBLE
            titleBarCommon.statusBar.setBackgroundColor(color)
            val statusBarHeight = DeviceUtils.getStatusBarHeight(activity)
            // Changing height on the existing params does not relayout by itself, so requestLayout
            // follows each change.
            titleBarCommon.statusBar.layoutParams.height = statusBarHeight
            titleBarCommon.statusBar.requestLayout()
            titleBarCommon.let {
                val layoutParams = it.layoutParams
                // The total height is the status bar height plus 44 dp, which leaves 44 dp for the
                // title content below the band.
                layoutParams.height =
                    statusBarHeight + DeviceUtils.dpToPxScaled(activity.applicationContext, 44.0f)
                it.requestLayout()
            }

            // 字体色为深色
            StatusBarManager.setStatusBarMode(activity, false, true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun addGrayTitleBarClass(className: String) {
        if (!grayTitleBarClasses.contains(className)) {
            grayTitleBarClasses.add(className)
        }
    }

    fun removeGrayTitleBarClass(className: String) {
        if (grayTitleBarClasses.contains(className)) {
            grayTitleBarClasses.remove(className)
        }
    }

}
