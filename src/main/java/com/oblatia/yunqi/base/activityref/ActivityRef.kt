/*
 * Keeps an Activity weakly with a flag for the onNewIntent case, letting callers compare instance
 * or class without holding the Activity alive.
 */
package com.oblatia.yunqi.base.activityref

import android.app.Activity

import java.lang.ref.WeakReference

/**
 * Activity 的弱引用
 */

open class ActivityRef(
    activity: Activity,
    /**
     * 是否是OnNewIntent状态
     */
    val isOnNewIntent: Boolean = false
) {
    /**
     * 获取 Activity 的弱引用的值（有可能为空）
     */
    val activity: Activity?
        get() = activityRef.get()

    private val activityRef: WeakReference<Activity>

    val activityClass: Class<Activity>

    init {
        activityRef = WeakReference(activity)
        this.activityClass = activity::class.java as Class<Activity>
    }

    fun isSameInstance(activity: Activity): Boolean {
        // Returns false once the Activity has been collected, because the cleared reference yields
        // null.
        return activityRef.get() == activity
    }

    fun isSameClass(activity: Activity): Boolean {
        return activityClass == activity::class.java
    }

}
