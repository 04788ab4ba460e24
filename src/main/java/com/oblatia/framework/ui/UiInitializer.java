package com.oblatia.framework.ui;

import android.content.Context;

import com.oblatia.framework.crash.CrashHandler;

/**
 * The app's log and error reporting at start: uncaught exceptions are logged (CrashHandler) before
 * the handler that was there takes them.
 */
public class UiInitializer {
    private static final UiInitializer INSTANCE = new UiInitializer();

    public static UiInitializer getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
        }
    }
}
