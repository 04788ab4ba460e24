// Stand-in for the OAID library's ExceptionLogger (not served by a registry): logs through android.util.Log.
package com.oaid.util;

import android.util.Log;

public class ExceptionLogger {
    public static void log(Throwable t) {
        Log.w("OAID", t);
    }
}
