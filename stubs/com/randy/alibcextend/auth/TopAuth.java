// Stand-in for Alibaba Baichuan (Taobao trade and sign-in SDK; not served by a registry): no Taobao service is
// reached here: sign-in answers that it is not available, and a trade page is not opened.
package com.randy.alibcextend.auth;

import android.app.Activity;

public class TopAuth {
    /** Taobao authorisation is not available here: the callback gets an error. */
    public static void showAuthDialog(Activity activity, int iconResId, String appName, String appKey, AuthCallback callback) {
        if (callback != null) callback.onError("-1", "Taobao authorisation is not available");
    }
}
