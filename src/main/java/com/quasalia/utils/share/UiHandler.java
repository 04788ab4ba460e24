package com.quasalia.utils.share;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Hands share results, which the share SDK reports on its own threads, to the page's callback on
 * the main thread.
 */
public class UiHandler {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void sendMessage(final Message message, final Handler.Callback callback) {
        MAIN.post(() -> callback.handleMessage(message));
    }
}
