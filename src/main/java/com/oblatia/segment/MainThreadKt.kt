/*
 * Returns true on the main looper's thread; otherwise it logs an error with a stack trace and
 * returns false.
 */
package com.oblatia.segment

import android.os.Looper
import com.oblatia.yunqi.base.utils.AppLogger

/**
 * 判断是否在主线程
 */
inline fun isOnMainThread(): Boolean =
    Looper.getMainLooper() == Looper.myLooper() || kotlin.run {
        AppLogger.error("Segment", "Must call on main thread", Throwable())
        false
    }
