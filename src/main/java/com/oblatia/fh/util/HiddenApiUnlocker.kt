/*
 * Picks an implementation by Android version and calls invokeHiddenApiRestrictions on it, and
 * catches any exception so the caller carries on. A preview build of the next release is sent on
 * to the following branch.
 */
package com.oblatia.fh.util

import android.os.Build

import com.talvotix.utils.adapter.android11.flipped.HiddenApiRestrictionsNullImpl
import com.talvotix.utils.adapter.android11.flipped.HiddenApiRestrictionsV1Impl

class HiddenApiUnlocker {
    /**
     * 启用隐藏 Api
     */
    fun unlockHiddenApi() {
        try {
            // A build that reports O_MR1 or Q with PREVIEW_SDK_INT above 0 fails its branch's
            // check and falls through to the next case.
            when {
                // Before 9.0
                Build.VERSION.SDK_INT < Build.VERSION_CODES.P && !(Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1 && Build.VERSION.PREVIEW_SDK_INT > 0) -> HiddenApiRestrictionsNullImpl()
                // For 9.0 and 10
                Build.VERSION.SDK_INT < Build.VERSION_CODES.R && !(Build.VERSION.SDK_INT == Build.VERSION_CODES.Q && Build.VERSION.PREVIEW_SDK_INT > 0) -> HiddenApiRestrictionsV1Impl()
                // For 11 and above
                else -> QuavolixAndroidNoSkdUtils()
            }.invokeHiddenApiRestrictions()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
