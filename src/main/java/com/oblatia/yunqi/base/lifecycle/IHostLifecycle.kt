/*
 * Declares host lifecycle callbacks with no-op default bodies, so implementers override only the
 * ones they need.
 */
package com.oblatia.yunqi.base.lifecycle

import android.content.Context

interface IHostLifecycle {
    fun onHostCreate(context: Context? = null) {}
    fun onHostStart(context: Context? = null) {}
    fun onHostResume(context: Context? = null) {}
    fun onHostPause(context: Context? = null) {}
    fun onHostStop(context: Context? = null) {}
    fun onHostDestroy(context: Context? = null) {}
}
