package com.talvotix.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.oblatia.framework.app.AppContextHolder;

import java.util.UUID;

/** The device's own id (OUDID): ANDROID_ID, or a random id kept in preferences when there is none. */
public class DeviceUtil {
    private static String sOudid;

    public static String getOUDID() { return getOUDID(true); }

    /** keep: store a newly made random id, so the same one comes back later. */
    public static synchronized String getOUDID(boolean keep) {
        if (sOudid != null) return sOudid;
        Context c = AppContextHolder.getContext();
        String id = Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null || id.isEmpty() || "9774d56d682e549c".equals(id)) {
            SharedPreferences sp = c.getSharedPreferences("fh_device", Context.MODE_PRIVATE);
            id = sp.getString("oudid", null);
            if (id == null) {
                id = UUID.randomUUID().toString().replace("-", "");
                if (!keep) return id;
                sp.edit().putString("oudid", id).apply();
            }
        }
        sOudid = id;
        return id;
    }
}
