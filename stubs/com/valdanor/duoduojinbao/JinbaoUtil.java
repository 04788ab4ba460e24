// Stand-in for the Duoduo Jinbao SDK's entry point, which no registry serves: without the SDK, start-up (b)
// reports that it did not start and the token (a) is null, so PddSdkController runs without it.
package com.valdanor.duoduojinbao;

import android.content.Context;

public class JinbaoUtil {
    /** Told whether the SDK started. */
    public interface InitCallback {
        void onInitEnd(boolean success);
    }

    /** The SDK's token; none without the SDK. */
    public static String a() {
        return null;
    }

    /** Starts the SDK; without it, the callback hears at once that it did not start. */
    public static void b(Context context, InitCallback callback) {
        if (callback != null) {
            callback.onInitEnd(false);
        }
    }
}
