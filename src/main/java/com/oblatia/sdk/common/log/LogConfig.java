/*
 * Sets up, flushes and tears down xlog's global Log; initLogger must run first so that later Log
 * calls reach an AndroidLogImp.
 */
package com.oblatia.sdk.common.log;

import android.content.Context;

import com.tencent.mars.xlog.Log;

public class LogConfig {

    public static void initLogger(Context context, boolean isCrashCollectEnable, boolean isDebugEnable) {
        Log.LogImp logImp;
        if (!isCrashCollectEnable) {
            logImp = new AndroidLogImp(context, isDebugEnable);
        } else {
            logImp = new AndroidLogImp(context, isDebugEnable);
        }
        Log.setLogImp(logImp);


    }

    public static void release() {
        // The appender is closed before Log itself is released.
        Log.appenderClose();
        Log.release();
    }


    public static void flush() {
        //异步flush
        Log.appenderFlush(false);
    }

}
