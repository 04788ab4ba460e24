package com.quasalia.utils;

import android.content.Context;

/**
 * The statistics under the name the newer my page uses: StatisticsUtil's.
 */
public class StatisticsHelper extends StatisticsUtil {

    public static void reportError(Context context, Throwable throwable) {
        reportTryCatchException(context, throwable);
    }
}
