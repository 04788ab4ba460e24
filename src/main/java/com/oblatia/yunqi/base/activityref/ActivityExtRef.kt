/*
 * Keeps an Activity weakly alongside an optional extra value, letting callers test whether an
 * Activity is the same instance or class without holding it alive.
 */
package com.oblatia.yunqi.base.activityref

import android.app.Activity

import java.lang.ref.WeakReference

/**
 * Activity 的弱引用
 */

open class ActivityExtRef(
    activity: Activity,
    val ext: Any? = null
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
        // The class is captured at construction, so isSameClass keeps working after the Activity
        // has been collected.
        this.activityClass = activity::class.java as Class<Activity>
    }

    fun isSameInstance(activity: Activity): Boolean {
        return activityRef.get() == activity
    }

    fun isSameClass(activity: Activity): Boolean {
        return activityClass == activity::class.java
    }

}
