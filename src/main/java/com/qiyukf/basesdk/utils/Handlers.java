package com.qiyukf.basesdk.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Shared handlers of the SDK.
 */
public final class Handlers {
    private static Handler uiHandler;

    public static synchronized Handler sharedUiHandler() {
        if (uiHandler == null) uiHandler = new Handler(Looper.getMainLooper());
        return uiHandler;
    }
}
