// Stand-in for Mob's MobSDK (not served by a registry): it keeps the keys and the privacy grant on this device; no
// Mob service is reached here.
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context context;
    private static String appKey;
    private static boolean granted;

    public static void init(Context c, String key, String secret) {
        context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
        appKey = key;
    }

    public static Context getContext() {
        return context;
    }

    public static String getAppkey() {
        return appKey;
    }

    public static void submitPolicyGrantResult(boolean grant) {
        granted = grant;
    }

    public static void submitPolicyGrantResult(boolean grant, OperationCallback<Void> callback) {
        granted = grant;
        if (callback != null) callback.onComplete(null);
    }
}
