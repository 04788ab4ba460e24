// Stand-in for the Reyun tracking SDK (analytics; not served by a registry): nothing is sent here. a(context, appKey,
// channel) is its start, named as the files call it.
package com.reyun.tracking.sdk;

import android.content.Context;

public class Tracking {
    private static String appKey, channel;

    public static void a(Context context, String key, String channelId) {
        appKey = key;
        channel = channelId;
    }
}
