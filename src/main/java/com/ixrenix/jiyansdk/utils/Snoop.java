package com.ixrenix.jiyansdk.utils;

/** The SDK's log: each line also goes to the callback when one is set. */
public class Snoop {
    public interface SnoopCallback {
        void i(String tag, String body);
    }

    public static SnoopCallback callback;

    public static void i(String tag, String body) {
        android.util.Log.i(tag, String.valueOf(body));
        if (callback != null) callback.i(tag, body);
    }
}
