// Stand-in for the UMS agent's common helpers (analytics; not served by a registry), named as the files call them:
// p() the device id, j(context) this run's session id, b() the app key from the manifest.
package com.wbtech.ums;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import java.util.UUID;

public class e {
    private static final String SESSION = UUID.randomUUID().toString();

    public static String p() {
        Context c = UmsAgent.appContext;
        return c == null ? "" : String.valueOf(Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    public static String j(Context context) {
        return SESSION;
    }

    public static String b() {
        Context c = UmsAgent.appContext;
        if (c == null) return "";
        try {
            ApplicationInfo info = c.getPackageManager().getApplicationInfo(c.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData != null ? String.valueOf(info.metaData.get("UMS_APPKEY")) : "";
        } catch (PackageManager.NameNotFoundException ex) {
            return "";
        }
    }
}
