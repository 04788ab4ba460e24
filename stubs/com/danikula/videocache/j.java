// Stand-in for the video cache copy's log switch and logger (see q.java): d(on) turns the log on or off, and
// b (info) and c (debug) write a tag and message to the Android log while it is on.
package com.danikula.videocache;

import android.util.Log;

public class j {
    private static volatile boolean enabled;

    public static void d(boolean on) {
        enabled = on;
    }

    public static void b(String tag, String msg) {
        if (enabled) Log.i(tag, msg);
    }

    public static void c(String tag, String msg) {
        if (enabled) Log.d(tag, msg);
    }
}
