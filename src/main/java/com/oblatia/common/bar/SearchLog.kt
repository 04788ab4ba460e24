/*
 * Writes search bar log messages to LogUtils at info level, and log only forwards to writeLog.
 */
package com.oblatia.common.bar

import com.oblatia.sdk.core.LogUtils

object SearchLog {
    @JvmStatic
    fun log(any: Any) {
        writeLog(any)
    }

    @JvmStatic
    fun writeLog(any: Any){
        LogUtils.i("HomeNavBarLog", "searchBarLog=$any")
    }
}
