// Stand-in for JD Kepler (a trade SDK; not served by a registry): no JD service is reached here: sign-in is not
// available and a JD page is not opened.
// Named as the files call it: the SDK's start (asyncInitSdk, which fails here) and its version.
package com.kepler.sdk;

import android.app.Application;

import com.kepler.jd.Listener.AsyncInitListener;

public class i {
    public static void asyncInitSdk(Application application, String appKey, String appSecret, AsyncInitListener listener) {
        if (listener != null) listener.onFailure();
    }

    public static String getKeplerVersion() {
        return "0";
    }
}
