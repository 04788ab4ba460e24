// Stand-in for the utdid SDK's storage (not served by a registry): the device's utdid is made once, from random
// bytes, and kept in SharedPreferences.
package com.ta.utdid2.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.SecureRandom;

public class UtdidStorage {
    private static UtdidStorage instance;
    private final SharedPreferences prefs;

    private UtdidStorage(Context context) {
        prefs = context.getSharedPreferences("utdid", Context.MODE_PRIVATE);
    }

    public static synchronized UtdidStorage getInstance(Context context) {
        if (instance == null) instance = new UtdidStorage(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        return instance;
    }

    public synchronized String getUtdid() {
        String utdid = prefs.getString("utdid", null);
        if (utdid == null) {
            byte[] bytes = new byte[18];
            new SecureRandom().nextBytes(bytes);
            utdid = Base64.encodeToString(bytes, Base64.NO_WRAP | Base64.URL_SAFE);
            prefs.edit().putString("utdid", utdid).apply();
        }
        return utdid;
    }
}
