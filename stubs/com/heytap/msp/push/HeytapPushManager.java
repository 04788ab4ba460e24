// Stand-in for the OPPO/HeyTap push SDK (not served by a registry): push is not supported here and registering
// reports an error with no token.
package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

public class HeytapPushManager {
    public static void init(Context context, boolean debug) {
    }

    public static boolean isSupportPush(Context context) {
        return false;
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        if (callback != null) callback.onError(-1, "push not supported");
    }

    public static String getSDKVersionCode() {
        return "0";
    }

    public static int getPushVersionCode() {
        return 0;
    }
}
