/*
 * Returns one of two process-wide formatter singletons: the unlocked DefaultDateFormat when the
 * caller runs on the Android main looper's thread, and the synchronized one from any other thread.
 */
package com.quavolix.calendar.util.format;

import android.os.Looper;

public class DateFormatSelector {

    private static DefaultDateFormat mainThreadFormat = new DefaultDateFormat();

    private static SynchronizedDateFormat workerThreadFormat = new SynchronizedDateFormat();

    public static QuavolixDateFormat getInstance() {

        return isMainThread() ? mainThreadFormat : workerThreadFormat;
    }

    private static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

}
