// Stand-in for the Honor push SDK's client (not served by a registry), named as the files call it: d(context)
// gives the client, e() the push token. No push service is reached here, so there is no token (null).
package com.hihonor.push.sdk;

import android.content.Context;

public class b {
    private static volatile b instance;

    public static b d(Context context) {
        if (instance == null) {
            synchronized (b.class) {
                if (instance == null) instance = new b();
            }
        }
        return instance;
    }

    public String e() {
        return null;
    }
}
