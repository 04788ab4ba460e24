/*
 * Inflates layouts through the LayoutInflater that ViewFactory gives for the application context.
 */
package com.oblatia.yunqi.base.utils

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.skin.ViewFactory

object LayoutInflaterUtils {
    @JvmStatic
    fun getLayoutInflater2(): LayoutInflater {
        return ViewFactory.from(AppContextHolder.getContext()).layoutInflater
    }

    @JvmStatic
    fun inflateView(layoutRes: Int, viewGroup: ViewGroup?, attach: Boolean): View {
        // As LayoutInflater.inflate defines, with attach true and a non-null viewGroup the
        // returned View is viewGroup itself, not the inflated root.
        return getLayoutInflater2().inflate(layoutRes, viewGroup, attach)
    }
}
