/*
 * Builds a readable page path from the PageWatcher activity stack, starting at the first activity
 * whose simple class name matches the channel's main page name, and getMainTab can rewrite that
 * main page name to the extra channel name. The object also keeps a process-wide in-memory list of
 * page names to ignore. It sorts activities into page types by class name. It passes analytics
 * parameter maps through one optional listener, which stays in place until it is replaced.
 */
package com.oblatia.framework.ui.watch

import android.app.Activity
import android.text.TextUtils
import com.oblatia.framework.base.FrameworkActivity
import com.oblatia.framework.meetyouwatcher.PageWatcher
import com.oblatia.framework.util.ChannelUtil

/**
 * PageWatcher页面检测控制类
 *
 */
object UIPageWatcherController {
    /**
     * Ignored page names, kept without duplicates because addIgnorePage checks contains before
     * adding.
     */
    private val list = ArrayList<String>()

    private var listener: OnBuildGaParamsListener? = null

    /**
     * The default buildGaParams returns the given map unchanged, so a subclass overrides it only
     * to change the parameters.
     */
    abstract class OnBuildGaParamsListener {
        open fun buildGaParams(activity: Activity?, map: HashMap<String, Any>?): HashMap<String, Any>? {
            return map
        }
    }

    /**
     * Example: a stack of [Splash, Main, Detail] with Main as the main page gives "Main->Detail".
     * Entries before the main activity are skipped. If no main activity is found, or any exception
     * is thrown, the result is "Launch", because the path is assigned only at the end.
     */
    private fun getActivityStackPath(): String {
        var gaPageName = "Launch"
        try {
            val stack = PageWatcher.getInstance().pageTracker.getActivityStack()
            val size = stack.size
            if (size > 0) {
                val path = StringBuffer()
                var pathLength = 0
                // At most LIMIT_PATH_LENGTH (20) entries are examined, from index 0 upward.
                val len = if (size > LIMIT_PATH_LENGTH) LIMIT_PATH_LENGTH else size

                for (i in 0..len - 1) {
                    val activity = stack[i]
                    if (activity == null || activity.get() == null) continue
                    var className: String? = null
                    val `object` = activity.get()
                    // A FrameworkActivity supplies its own page name; any other activity uses its
                    // class simple name.
                    if (`object` is FrameworkActivity) {
                        className = (`object` as FrameworkActivity).getPageName()
                    } else {
                        className = `object`?.javaClass?.simpleName
                    }

                    // The main-page test always compares the class simple name, not getPageName,
                    // so a renamed FrameworkActivity is still recognised.
                    val isMainActivity = `object` != null && TextUtils.equals(`object`.javaClass.simpleName, ChannelUtil.getMainPageName())

                    // Recording starts at the main activity and then takes every later live entry;
                    // pathLength counts the names appended.
                    if (pathLength != 0 || isMainActivity) {
                        if (pathLength == 0) {
                            path.append(className)
                        } else {
                            path.append("->")
                            path.append(className)
                        }
                        pathLength++
                    }
                }


                gaPageName = if (pathLength == 0) gaPageName else path.toString()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return gaPageName
    }

    /**
     * 获取页面路径，并将其中的主页面名称替换为渠道名
     */
    fun getMainTab(): String? {
        var gaPageName: String? = getActivityStackPath()
        val newMainPageName = ChannelUtil.getMainPageName()
        val extraChannelName = ChannelUtil.getExtraChannel()
        // If the main page name, the path or the extra channel is empty, the path is returned
        // unmodified.
        if (TextUtils.isEmpty(newMainPageName) || TextUtils.isEmpty(gaPageName) || TextUtils.isEmpty(extraChannelName)) {
            return gaPageName
        }

        var shouldReplace: Boolean? = false
        // A match on the main page name followed by "(" means the path carries a parenthesised id
        // that gets replaced.
        shouldReplace = if (gaPageName == null) null else gaPageName!!.contains(newMainPageName + "(")

        if (shouldReplace == true) {
            if (gaPageName != null) {
                // 替换括号中的内容
                val idStart = gaPageName!!.indexOf("(") + 1
                // This uses the first "(" and ")" in the whole path. For example,
                // "Main(7)->Detail" with extra channel "X" becomes "Main(X)->Detail", and every
                // "(7)" in the path is replaced.
                val idEnd = gaPageName!!.indexOf(")")
                val id = gaPageName!!.substring(idStart, idEnd)
                gaPageName = gaPageName!!.replace("(" + id + ")", "(" + extraChannelName + ")")
            }
        } else if (null != gaPageName) {
            // Without a parenthesised id, every occurrence of the main page name is replaced, so
            // "Main->Detail" becomes "X->Detail".
            gaPageName = gaPageName!!.replace(newMainPageName, extraChannelName)
        }

        return gaPageName
    }

    /**
     * 保存要需忽略的页面名称
     */
    fun addIgnorePage(pageName: String?) {
        if (pageName != null) {
            if (!list.contains(pageName)) {
                list.add(pageName)
            }
        }
    }

    /**
     * 移除需忽略的页面名称
     */
    fun removeIgnorePage(pageName: String?) {
        if (pageName != null) {
            if (list.contains(pageName)) {
                list.remove(pageName)
            }
        }
    }

    /**
     * 是否在忽略页面里
     */
    fun isInIgnorePage(pageName: String?): Boolean {
        return if (pageName == null) false else list.contains(pageName)
    }

    /**
     * Returns 2 when the class name contains WebViewActivity, 3 when it contains ReactActivity,
     * and 1 otherwise. The WebView check runs first.
     */
    fun getPageType(activity: Activity): Int {
        try {
            val clsName = activity.javaClass.simpleName
            if (clsName.contains("WebViewActivity")) {
                return 2
            }
            if (clsName.contains("ReactActivity")) {
                return 3
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return 1
    }

    fun setBuildGaParamsListener(listener: OnBuildGaParamsListener?) {
        this.listener = listener
    }

    fun invokeBuildGaParamsListener(activity: Activity?, gaParams: HashMap<String, Any>?): HashMap<String, Any>? {
        // With no listener set, the map passes through as-is.
        return if (listener == null) gaParams else listener!!.buildGaParams(activity, gaParams)
    }

    private val LIMIT_PATH_LENGTH = 20
}
